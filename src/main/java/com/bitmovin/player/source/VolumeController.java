/*
 * Mirrors the store's volume state onto the player and emits mute and unmute events. The
 * constructor starts collecting the volume flow in its own main scope. Each value passes through
 * VolumeChangeHandler to processVolumeChange until dispose cancels that scope.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.common.Volume;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source3.PlayerStore2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowKt;

public final class VolumeController implements Disposable {
    private final PlayerStore2 stateStore;
    private final PlayerEventEmitter eventEmitter;
    private final Player2 exoPlayer;
    private final CoroutineScope scope;
    /**
     * Last applied volume; null until the first value arrives, so that first value never emits
     * Muted or Unmuted.
     */
    private Volume currentVolume;

    public VolumeController(MainScopeProvider scopeProvider, PlayerStore2 store2, PlayerEventEmitter eventEmitter, Player2 exoPlayer) {
        this.stateStore = store2;
        this.eventEmitter = eventEmitter;
        this.exoPlayer = exoPlayer;
        this.scope = scopeProvider.createMainScope(null);
        // Apply every volume state change to the player for as long as the scope lives.
        FlowKt.launchIn(FlowKt.onEach(store2.getPlayerState().getVolume().getFlow(), new VolumeChangeHandler(this)), this.scope);
    }

    private static final Object applyVolumeChange(VolumeController volumeController, Volume volume, Continuation continuation) {
        volumeController.processVolumeChange(volume);
        // Returns Unit at once because the change is applied synchronously, with no suspension.
        return Unit.INSTANCE;
    }

    public static final Object onVolumeChange(VolumeController volumeController, Volume volume, Continuation continuation) {
        return applyVolumeChange(volumeController, volume, continuation);
    }

    @Override
    public void dispose() {
        // Cancelling the scope stops the flow collection started in the constructor; the player
        // keeps the volume last set.
        CoroutineScopeKt.cancel(this.scope, null);
    }

    private final void processVolumeChange(Volume volume) {
        if (volume.isMuted()) {
            this.exoPlayer.setVolume(0.0f);
            Volume currentVolume = this.currentVolume;
            // Muted fires only on a change from a known unmuted state, so repeated muted values
            // emit nothing.
            if (currentVolume == null ? false : !currentVolume.isMuted()) {
                this.eventEmitter.emit(new PlayerEvent.Muted());
            }
        } else {
            Player2 exoPlayer = this.exoPlayer;
            // Divides the stored value by 100; for example, a value of 50 sets 0.5 on the player.
            float level = (float)volume.getValue() / 100.0f;

            exoPlayer.setVolume(level);
            Volume currentVolume = this.currentVolume;
            // Unmuted fires only when the previous known state was muted.
            if (currentVolume == null ? false : currentVolume.isMuted()) {
                this.eventEmitter.emit(new PlayerEvent.Unmuted());
            }
        }

        // Stored after the comparisons above, so they always see the previous state.
        this.currentVolume = volume;
    }
}
