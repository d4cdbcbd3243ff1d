/*
 * A MediaCodec video renderer that runs a callback after each output buffer it renders. It also
 * extends the codec's output-surface workaround check to a configured list of devices. Both render
 * paths, the plain one and the variant with a release time, call the base implementation first and
 * then the callback. The workaround check keeps the base class's answer when that is true.
 * Otherwise it matches the current device's model or name against the configured entries.
 */
package com.bitmovin.player.video;

import android.content.Context;
import android.os.Handler;

import com.bitmovin.player.api.DeviceDescription;
import com.bitmovin.player.core2.UserAgentKt;

import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;


import org.jetbrains.annotations.NotNull;

import com.google.android.exoplayer2.mediacodec.MediaCodecAdapter;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FrameCallbackMediaCodecVideoRenderer extends MediaCodecVideoRenderer {

    /**
     * Run on whichever thread calls the render methods, once per rendered output buffer.
     */
    @NotNull
    private final Function0<Unit> onFrameRendered;

    /**
     * Entries match either on device model or on device name, depending on their subtype.
     */
    @NotNull
    private final List<DeviceDescription> surfaceWorkaroundDevices;

    public FrameCallbackMediaCodecVideoRenderer(@NotNull Function0<Unit> onFrameRenderedBlock, @NotNull List<? extends DeviceDescription> devicesThatRequireSurfaceWorkaround, @NotNull Context context, @NotNull MediaCodecAdapter.Factory codecAdapterFactory, @NotNull MediaCodecSelector mediaCodecSelector, long allowedJoiningTimeMs, boolean enableDecoderFallback, @NotNull Handler eventHandler, @NotNull VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        super(context, codecAdapterFactory, mediaCodecSelector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify);
        Intrinsics.checkNotNullParameter(onFrameRenderedBlock, "onFrameRenderedBlock");
        Intrinsics.checkNotNullParameter(devicesThatRequireSurfaceWorkaround, "devicesThatRequireSurfaceWorkaround");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(codecAdapterFactory, "codecAdapterFactory");
        Intrinsics.checkNotNullParameter(mediaCodecSelector, "mediaCodecSelector");
        Intrinsics.checkNotNullParameter(eventHandler, "eventHandler");
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        this.onFrameRendered = onFrameRenderedBlock;
        this.surfaceWorkaroundDevices = (List<DeviceDescription>) devicesThatRequireSurfaceWorkaround;
    }

    @Override // com.google.android.exoplayer2.video.MediaCodecVideoRenderer
    public boolean codecNeedsSetOutputSurfaceWorkaround(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // The base class's own decision is taken first, and a true result from it is never
        // overridden.
        boolean codecNeedsSetOutputSurfaceWorkaround = super.codecNeedsSetOutputSurfaceWorkaround(name);
        Iterable iterable = this.surfaceWorkaroundDevices;
        if (codecNeedsSetOutputSurfaceWorkaround) {
            return true;
        }
        // An empty list short-circuits to false without creating an iterator.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return false;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            DeviceDescription deviceDescription = (DeviceDescription) it.next();
            // A ModelName entry matches when its name equals the current device model exactly.
            if (deviceDescription instanceof DeviceDescription.ModelName) {
                if (Intrinsics.areEqual(UserAgentKt.getDeviceModel(), ((DeviceDescription.ModelName) deviceDescription).getName())) {
                    return true;
                }
            } else {
                // Any DeviceDescription subtype other than ModelName or DeviceName makes the check
                // throw instead of skipping it.
                if (!(deviceDescription instanceof DeviceDescription.DeviceName)) {
                    throw new NoWhenBranchMatchedException();
                }
                if (Intrinsics.areEqual(UserAgentKt.getDeviceName(), ((DeviceDescription.DeviceName) deviceDescription).getName())) {
                    return true;
                }
            }
        }
        // Reached only when no entry matched the current device.
        return false;
    }

    @Override // com.google.android.exoplayer2.video.MediaCodecVideoRenderer
    public void renderOutputBuffer(@NotNull MediaCodecAdapter codec, int index, long presentationTimeUs) {
        Intrinsics.checkNotNullParameter(codec, "codec");
        // The callback runs only after the base call returns, so it never fires for a buffer whose
        // rendering threw.
        super.renderOutputBuffer(codec, index, presentationTimeUs);
        this.onFrameRendered.invoke();
    }

    @Override // com.google.android.exoplayer2.video.MediaCodecVideoRenderer
    public void renderOutputBufferV21(@NotNull MediaCodecAdapter codec, int index, long presentationTimeUs, long releaseTimeNs) {
        Intrinsics.checkNotNullParameter(codec, "codec");
        // The timed render path fires the same callback, so listeners see one call per rendered
        // frame on either path.
        super.renderOutputBufferV21(codec, index, presentationTimeUs, releaseTimeNs);
        this.onFrameRendered.invoke();
    }
}
