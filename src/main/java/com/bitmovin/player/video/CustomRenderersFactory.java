/*
 * Extends the engine's default renderer factory to swap in custom renderers. The metadata builder
 * adds one MetadataRenderer whose decoder factory reports each decoded item, with its start time
 * and the renderer's list index, to the metadata listener. The text builder adds one TextRenderer
 * whose subtitle decoders receive the TTML region workaround flag supplier. The video builder lets
 * the base class fill the list, then replaces the renderer at the captured index with a
 * FrameCallbackMediaCodecVideoRenderer. That renderer carries the frame-rendered callback and the
 * list of devices needing the output-surface workaround. Neither the metadata nor the text
 * override calls super, so the default renderers of those kinds are not added.
 */
package com.bitmovin.player.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.api.DeviceDescription;
import com.bitmovin.player.metadata2.MetadataCallbackDecoderFactory;
import com.bitmovin.player.subtitle3.SubtitleDecoderFactory;


import com.google.android.exoplayer2.video.VideoRendererEventListener;
import java.util.ArrayList;
import java.util.List;


import org.jetbrains.annotations.NotNull;


import com.google.android.exoplayer2.metadata.MetadataDecoderFactory;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.metadata.Metadata;

public final class CustomRenderersFactory extends DefaultRenderersFactory {

    /**
     * Receives each decoded metadata item, its start time in seconds, and the index of the
     * renderer that decoded it.
     */
    @NotNull
    private final Function3<Metadata, Double, Integer, Unit> metadataListener;

    /**
     * Handed to every video renderer this factory creates and run after each output frame is
     * rendered.
     */
    @NotNull
    private final Function0<Unit> onFrameRendered;

    /**
     * A supplier, not a fixed flag, so the subtitle decoder factory can evaluate it when it needs
     * the value.
     */
    @NotNull
    private final Function0<Boolean> applyTtmlRegionWorkaround;

    /**
     * Extra devices on which the video renderer reports that the output-surface workaround is
     * needed, on top of the base class's own checks.
     */
    @NotNull
    private final List<DeviceDescription> surfaceWorkaroundDevices;

    public CustomRenderersFactory(@NotNull Context context, @NotNull Function3<? super Metadata, ? super Double, ? super Integer, Unit> onMetadataDecodedListener, @NotNull Function0<Unit> onFrameRenderedBlock, @NotNull Function0<Boolean> shouldApplyTtmlRegionWorkaround, @NotNull List<? extends DeviceDescription> devicesThatRequireSurfaceWorkaround) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onMetadataDecodedListener, "onMetadataDecodedListener");
        Intrinsics.checkNotNullParameter(onFrameRenderedBlock, "onFrameRenderedBlock");
        Intrinsics.checkNotNullParameter(shouldApplyTtmlRegionWorkaround, "shouldApplyTtmlRegionWorkaround");
        Intrinsics.checkNotNullParameter(devicesThatRequireSurfaceWorkaround, "devicesThatRequireSurfaceWorkaround");
        // The casts only narrow the declared wildcard generics. The same listener and list objects
        // are stored.
        this.metadataListener = (Function3<Metadata, Double, Integer, Unit>) onMetadataDecodedListener;
        this.onFrameRendered = onFrameRenderedBlock;
        this.applyTtmlRegionWorkaround = shouldApplyTtmlRegionWorkaround;
        this.surfaceWorkaroundDevices = (List<DeviceDescription>) devicesThatRequireSurfaceWorkaround;
    }

    /**
     * Lets the local callback class reach the private listener field through the factory instance.
     */
    public static final Function3<Metadata, Double, Integer, Unit> getMetadataListener(CustomRenderersFactory factory) {
        return factory.metadataListener;
    }

    @Override // DefaultRenderersFactory
    public void buildMetadataRenderers(@NotNull Context context, @NotNull MetadataOutput output, @NotNull Looper outputLooper, int extensionRendererMode, @NotNull ArrayList<Renderer> out) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(outputLooper, "outputLooper");
        Intrinsics.checkNotNullParameter(out, "out");
        // Captured before the add below, so it equals the metadata renderer's position in out. For
        // example, if out already holds 3 renderers, the index is 3.
        final int rendererIndex = out.size();
        // Forwards decoded metadata together with the index of the renderer that decoded it
        final class MetadataCallback extends Lambda implements Function2 {
            public MetadataCallback() {
                super(2);
            }

            public final void onMetadataDecoded(Metadata metadata, double startTimeSeconds) {
                Intrinsics.checkNotNullParameter(metadata, "data");
                // The start time is boxed, and the captured index is attached, before the
                // three-argument listener is called.
                CustomRenderersFactory.getMetadataListener(CustomRenderersFactory.this).invoke(metadata, Double.valueOf(startTimeSeconds), Integer.valueOf(rendererIndex));
            }

            @Override // Function2
            public Object invoke(Object p1, Object p2) {
                // Adapts the generic two-argument Function2 call to the typed method. It unboxes
                // the time from any Number.
                onMetadataDecoded((Metadata) p1, ((Number) p2).doubleValue());
                return Unit.INSTANCE;
            }
        }
        // The default metadata decoders do the decoding; the wrapper factory routes each result
        // through the callback above.
        out.add(new MetadataRenderer(output, outputLooper, new MetadataCallbackDecoderFactory(MetadataDecoderFactory.DEFAULT, new MetadataCallback())));
    }

    @Override // DefaultRenderersFactory
    public void buildTextRenderers(@NotNull Context context, @NotNull com.google.android.exoplayer2.text.TextOutput output, @NotNull Looper outputLooper, int extensionRendererMode, @NotNull ArrayList<Renderer> out) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(outputLooper, "outputLooper");
        Intrinsics.checkNotNullParameter(out, "out");
        // The workaround supplier is passed unevaluated to the subtitle decoder factory.
        out.add(new com.google.android.exoplayer2.text.TextRenderer(output, outputLooper, new SubtitleDecoderFactory(this.applyTtmlRegionWorkaround)));
    }

    @Override // DefaultRenderersFactory
    public void buildVideoRenderers(@NotNull Context context, int extensionRendererMode, @NotNull com.google.android.exoplayer2.mediacodec.MediaCodecSelector mediaCodecSelector, boolean enableDecoderFallback, @NotNull Handler eventHandler, @NotNull VideoRendererEventListener eventListener, long allowedVideoJoiningTimeMs, @NotNull ArrayList<Renderer> out) {
        // The engine's own MediaCodec video renderer, added first, is swapped for the frame callback
        // renderer; extension renderers after it stay.
        int videoRendererIndex = out.size();
        // The base class fills out first; the captured index points to where its first video
        // renderer lands.
        super.buildVideoRenderers(context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback, eventHandler, eventListener, allowedVideoJoiningTimeMs, out);
        // ArrayList.set requires the base call to have added at least one renderer at that index;
        // otherwise it throws IndexOutOfBoundsException. The replacement reuses the same selector,
        // handler, listener and joining time, and the base class's dropped-frame notification
        // limit.
        out.set(videoRendererIndex, createMediaCodecVideoRenderer(context, getCodecAdapterFactory(), mediaCodecSelector, allowedVideoJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener, MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY));
    }

    @NotNull
    public FrameCallbackMediaCodecVideoRenderer createMediaCodecVideoRenderer(@NotNull Context context, @NotNull com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Factory codecAdapterFactory, @NotNull com.google.android.exoplayer2.mediacodec.MediaCodecSelector mediaCodecSelector, long allowedJoiningTimeMs, boolean enableDecoderFallback, @NotNull Handler eventHandler, @NotNull VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(codecAdapterFactory, "codecAdapterFactory");
        Intrinsics.checkNotNullParameter(mediaCodecSelector, "mediaCodecSelector");
        Intrinsics.checkNotNullParameter(eventHandler, "eventHandler");
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        // The frame callback and device list come from this factory's fields. All other arguments
        // are passed straight to the renderer's base constructor.
        return new FrameCallbackMediaCodecVideoRenderer(this.onFrameRendered, this.surfaceWorkaroundDevices, context, codecAdapterFactory, mediaCodecSelector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify);
    }
}
