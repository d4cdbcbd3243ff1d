/*
 * Mirrors the player's volume onto the ad player. The constructor collects a volume flow from the
 * playback store in a scope from MainScopeProvider, and each value passes through
 * VolumeChangeReference to applyVolume. dispose cancels that scope, which stops the collection.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.common.Volume;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source.Disposable;
import com.bitmovin.player.source3.PlaybackStore;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;

public final class AdVolumeSynchronizer implements Disposable {

  private final PlaybackStore store;
  private final AdPlayer2 advertisingService;
  private final CoroutineScope scope;

  /**
   * Applies the volume without suspending and returns Unit, so the flow step completes at once.
   */
  private static Object processVolumeChangeSuspend(AdVolumeSynchronizer synchronizer, Volume volume, Continuation continuation) {
    synchronizer.applyVolume(volume);
    return Unit.INSTANCE;
  }

  public static Object onVolumeChange(AdVolumeSynchronizer synchronizer, Volume volume, Continuation continuation) {
    return processVolumeChangeSuspend(synchronizer, volume, continuation);
  }

  public AdVolumeSynchronizer(MainScopeProvider scopeProvider, PlaybackStore store, AdPlayer2 advertisingService) {
    this.store = store;
    this.advertisingService = advertisingService;
    // The fields are set before collection is launched because every emitted value reaches
    // applyVolume, which uses advertisingService.
    this.scope = scopeProvider.createMainScope(null);
    // Apply every volume change of the player to the ad player
    FlowKt.launchIn(FlowKt.onEach(
            store.getNetworkClient().getDisconnectedVolume().getFlow(),
            new VolumeChangeReference(this)
    ), this.scope);
  }

  @Override
  public void dispose() {
    CoroutineScopeKt.cancel(this.scope, null);
  }

  private void applyVolume(Volume volume) {
    // The level is set in both branches, so a muted ad player still holds the current value and
    // only the mute state differs.
    if (volume.isMuted()) {
      advertisingService.setVolume(volume.getValue());
      advertisingService.mute();
    } else {
      advertisingService.setVolume(volume.getValue());
      advertisingService.unmute();
    }
  }
}
