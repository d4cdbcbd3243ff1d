package com.bitmovin.player.video;

import android.content.Context;
import android.os.Handler;

import com.bitmovin.player.api.DeviceDescription;
import com.bitmovin.player.core2.UserAgentKt;

import gc.h_2;
import gc.n_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ke.m_2;

import org.jetbrains.annotations.NotNull;

import va.k_2;
import va.p_2;

/**
 * Video renderer that calls a block after each output buffer is rendered, and can force the output
 * surface workaround on listed devices.
 */
public final class FrameCallbackMediaCodecVideoRenderer extends h_2 {

    @NotNull
    private final ve.a_2<m_2> onFrameRendered;

    @NotNull
    private final List<DeviceDescription> surfaceWorkaroundDevices;

    public FrameCallbackMediaCodecVideoRenderer(@NotNull ve.a_2<m_2> onFrameRenderedBlock, @NotNull List<? extends DeviceDescription> devicesThatRequireSurfaceWorkaround, @NotNull Context context, @NotNull k_2.b_2 codecAdapterFactory, @NotNull p_2 mediaCodecSelector, long allowedJoiningTimeMs, boolean enableDecoderFallback, @NotNull Handler eventHandler, @NotNull n_2 eventListener, int maxDroppedFramesToNotify) {
        super(context, codecAdapterFactory, mediaCodecSelector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify);
        o6.a_2.e(onFrameRenderedBlock, "onFrameRenderedBlock");
        o6.a_2.e(devicesThatRequireSurfaceWorkaround, "devicesThatRequireSurfaceWorkaround");
        o6.a_2.e(context, "context");
        o6.a_2.e(codecAdapterFactory, "codecAdapterFactory");
        o6.a_2.e(mediaCodecSelector, "mediaCodecSelector");
        o6.a_2.e(eventHandler, "eventHandler");
        o6.a_2.e(eventListener, "eventListener");
        this.onFrameRendered = onFrameRenderedBlock;
        this.surfaceWorkaroundDevices = (List<DeviceDescription>) devicesThatRequireSurfaceWorkaround;
    }

    @Override // gc.h_2
    public boolean codecNeedsSetOutputSurfaceWorkaround(@NotNull String name) {
        o6.a_2.e(name, "name");
        // The superclass decision is checked first. The device list can only add devices and never
        // clears one the superclass already flags.
        boolean codecNeedsSetOutputSurfaceWorkaround = super.codecNeedsSetOutputSurfaceWorkaround(name);
        Iterable iterable = this.surfaceWorkaroundDevices;
        if (codecNeedsSetOutputSurfaceWorkaround) {
            return true;
        }
        // An empty list adds no devices.
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return false;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            DeviceDescription deviceDescription = (DeviceDescription) it.next();
            // A model entry must equal the device model exactly, and a name entry must equal the
            // device name exactly. Any other description kind throws.
            if (deviceDescription instanceof DeviceDescription.ModelName) {
                if (o6.a_2.a(UserAgentKt.getDeviceModel(), ((DeviceDescription.ModelName) deviceDescription).getName())) {
                    return true;
                }
            } else {
                if (!(deviceDescription instanceof DeviceDescription.DeviceName)) {
                    throw new rd.t_2();
                }
                if (o6.a_2.a(UserAgentKt.getDeviceName(), ((DeviceDescription.DeviceName) deviceDescription).getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override // gc.h_2
    public void renderOutputBuffer(@NotNull k_2 codec, int index, long presentationTimeUs) {
        o6.a_2.e(codec, "codec");
        // The block runs only after super returns, so the buffer has already been handed on. If
        // super throws, the block is skipped.
        super.renderOutputBuffer(codec, index, presentationTimeUs);
        this.onFrameRendered.invoke();
    }

    @Override // gc.h_2
    public void renderOutputBufferV21(@NotNull k_2 codec, int index, long presentationTimeUs, long releaseTimeNs) {
        o6.a_2.e(codec, "codec");
        // Both render paths notify the block, so frame callbacks fire whichever variant the base
        // renderer calls.
        super.renderOutputBufferV21(codec, index, presentationTimeUs, releaseTimeNs);
        this.onFrameRendered.invoke();
    }
}
