/*
 * Adapts a bound AdVolumeSynchronizer into a two-argument function for the flow's onEach. invoke
 * casts the value to Volume and the second argument to Continuation, then forwards both to
 * AdVolumeSynchronizer.onVolumeChange with the bound receiver.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.common.Volume;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Function reference that forwards volume changes to an AdVolumeSynchronizer.
 */
final class VolumeChangeReference extends kotlin.jvm.internal.AdaptedFunctionReference implements Function2 {
  public static Object getReceiver(VolumeChangeReference reference) {
    return reference.receiver;
  }

  public VolumeChangeReference(Object obj) {
    super(2, obj, AdVolumeSynchronizer.class, "processVolumeChange", "processVolumeChange(Lcom/bitmovin/player/core/state/player/Volume;)V", 4);
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    // A value that is not a Volume makes this cast throw ClassCastException.
    return processVolumeChange((Volume) p1, (Continuation) p2);
  }

  public final Object processVolumeChange(Volume volume, Continuation<? super Unit> continuation) {
    return AdVolumeSynchronizer.onVolumeChange((AdVolumeSynchronizer) getReceiver(this), volume, continuation);
  }
}
