/*
 * Adapts a VolumeController into the two-argument function, taking a volume and a continuation,
 * that the volume flow's onEach expects. invoke casts both arguments and forwards them through
 * VolumeController.onVolumeChange.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.common.Volume;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.AdaptedFunctionReference;

final class VolumeChangeHandler extends AdaptedFunctionReference implements Function2 {
    public final Object handleVolume(Volume volume, Continuation<? super Unit> continuation) {
        return VolumeController.onVolumeChange((VolumeController)this.receiver, volume, continuation);
    }

    @Override
    public Object invoke(Object volume, Object continuation) {
        return handleVolume((Volume)volume, (Continuation<? super Unit>)continuation);
    }

    public VolumeChangeHandler(Object volumeController) {
        super(2, volumeController, VolumeController.class, "processVolumeChange", "processVolumeChange(Lcom/bitmovin/player/core/state/player/Volume;)V", 4);
    }
}
