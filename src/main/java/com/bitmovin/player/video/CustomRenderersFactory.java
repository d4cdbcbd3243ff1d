package com.bitmovin.player.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.api.DeviceDescription;
import com.bitmovin.player.metadata2.MetadataCallbackDecoderFactory;
import com.bitmovin.player.subtitle3.SubtitleDecoderFactory;

import da.e1_2;
import da.l_2;

import gc.n_2;

import java.util.ArrayList;
import java.util.List;

import ke.m_2;

import org.jetbrains.annotations.NotNull;

import ve.p_2;
import ve.q_2;

import wa.d_2;
import wa.f_2;
import wa.g_2;

import app.reflect2.k_2;

/**
 * Renderers factory that installs metadata, text and video renderers that report decoded metadata,
 * take the TTML region workaround flag, and signal rendered frames.
 */
public final class CustomRenderersFactory extends l_2 {

    @NotNull
    private final q_2<wa.a_2, Double, Integer, m_2> metadataListener;

    @NotNull
    private final ve.a_2<m_2> onFrameRendered;

    @NotNull
    private final ve.a_2<Boolean> applyTtmlRegionWorkaround;

    @NotNull
    private final List<DeviceDescription> surfaceWorkaroundDevices;

    public CustomRenderersFactory(@NotNull Context context, @NotNull q_2<? super wa.a_2, ? super Double, ? super Integer, m_2> onMetadataDecodedListener, @NotNull ve.a_2<m_2> onFrameRenderedBlock, @NotNull ve.a_2<Boolean> shouldApplyTtmlRegionWorkaround, @NotNull List<? extends DeviceDescription> devicesThatRequireSurfaceWorkaround) {
        super(context);
        o6.a_2.e(context, "context");
        o6.a_2.e(onMetadataDecodedListener, "onMetadataDecodedListener");
        o6.a_2.e(onFrameRenderedBlock, "onFrameRenderedBlock");
        o6.a_2.e(shouldApplyTtmlRegionWorkaround, "shouldApplyTtmlRegionWorkaround");
        o6.a_2.e(devicesThatRequireSurfaceWorkaround, "devicesThatRequireSurfaceWorkaround");
        this.metadataListener = (q_2<wa.a_2, Double, Integer, m_2>) onMetadataDecodedListener;
        this.onFrameRendered = onFrameRenderedBlock;
        this.applyTtmlRegionWorkaround = shouldApplyTtmlRegionWorkaround;
        this.surfaceWorkaroundDevices = (List<DeviceDescription>) devicesThatRequireSurfaceWorkaround;
    }

    /**
     * Static accessor the local metadata callback uses to reach the listener field.
     */
    public static final q_2<wa.a_2, Double, Integer, m_2> getMetadataListener(CustomRenderersFactory factory) {
        return factory.metadataListener;
    }

    @Override // da.l_2
    public void buildMetadataRenderers(@NotNull Context context, @NotNull f_2 output, @NotNull Looper outputLooper, int extensionRendererMode, @NotNull ArrayList<e1_2> out) {
        o6.a_2.e(context, "context");
        o6.a_2.e(output, "output");
        o6.a_2.e(outputLooper, "outputLooper");
        o6.a_2.e(out, "out");
        // Read before the add below, so it equals the position the new renderer takes in out. With
        // two renderers already present it is 2.
        final int rendererIndex = out.size();
        // Forwards decoded metadata together with the index of the renderer that decoded it
        final class MetadataCallback extends k_2 implements p_2 {
            public MetadataCallback() {
                super(2);
            }

            /**
             * The listener receives the metadata, the start time in seconds and the renderer
             * index, in that order.
             */
            public final void onMetadataDecoded(wa.a_2 metadata, double startTimeSeconds) {
                o6.a_2.e(metadata, "data");
                CustomRenderersFactory.getMetadataListener(CustomRenderersFactory.this).invoke(metadata, Double.valueOf(startTimeSeconds), Integer.valueOf(rendererIndex));
            }

            @Override // ve.p_2
            public Object invoke(Object p1, Object p2) {
                // The second argument is read as a Number, so any numeric type is converted to
                // double.
                onMetadataDecoded((wa.a_2) p1, ((Number) p2).doubleValue());
                return m_2.a;
            }
        }
        // Adds exactly one metadata renderer.
        out.add(new g_2(output, outputLooper, new MetadataCallbackDecoderFactory(d_2.c, new MetadataCallback())));
    }

    @Override // da.l_2
    public void buildTextRenderers(@NotNull Context context, @NotNull rb.l_2 output, @NotNull Looper outputLooper, int extensionRendererMode, @NotNull ArrayList<e1_2> out) {
        o6.a_2.e(context, "context");
        o6.a_2.e(output, "output");
        o6.a_2.e(outputLooper, "outputLooper");
        o6.a_2.e(out, "out");
        // Adds exactly one text renderer. The workaround flag is handed to the decoder factory as
        // given.
        out.add(new rb.m_2(output, outputLooper, new SubtitleDecoderFactory(this.applyTtmlRegionWorkaround)));
    }

    @Override // da.l_2
    @NotNull
    public FrameCallbackMediaCodecVideoRenderer createMediaCodecVideoRenderer(@NotNull Context context, @NotNull va.k_2.b_2 codecAdapterFactory, @NotNull va.p_2 mediaCodecSelector, long allowedJoiningTimeMs, boolean enableDecoderFallback, @NotNull Handler eventHandler, @NotNull n_2 eventListener, int maxDroppedFramesToNotify) {
        o6.a_2.e(context, "context");
        o6.a_2.e(codecAdapterFactory, "codecAdapterFactory");
        o6.a_2.e(mediaCodecSelector, "mediaCodecSelector");
        o6.a_2.e(eventHandler, "eventHandler");
        o6.a_2.e(eventListener, "eventListener");
        // Every video renderer this factory creates shares the same frame block and device list.
        return new FrameCallbackMediaCodecVideoRenderer(this.onFrameRendered, this.surfaceWorkaroundDevices, context, codecAdapterFactory, mediaCodecSelector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify);
    }
}
