/*
 * Copies ExoPlayer's play-when-ready flag and playback state into the PlaybackStore as
 * PlaybackState2 values, and emits Play, Paused and Ready player events. The constructor registers
 * a listener and then applies the player's current flag and state, so the store is seeded without
 * waiting for a callback. Both callbacks do nothing once disposed or while the network client
 * reports connected or connecting. handlePlayWhenReady and handlePlaybackState read the store's
 * previous state before dispatching, so Play and Paused events depend on whether playback was
 * active beforehand.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.common.ConnectionStateKt;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.playback.PlaybackState2;
import com.bitmovin.player.playback.PlaybackStateKt;
import com.bitmovin.player.playback.SeekEvent;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.source3.PlayerAction;

import java.util.Objects;
import com.google.android.exoplayer2.Player;

/*
 * Synchronizes the playback state of ExoPlayer with the Store. This class is not actively triggered, but acts on the
 * side and dispatches changes to the Store.
 */
public final class ExoPlaybackSync implements Disposable {
    /**
     * Set on the first STATE_READY and never cleared, so Ready is emitted at most once per
     * instance.
     */
    private boolean ready;
    /**
     * Checked by both listener callbacks so that changes arriving after dispose are ignored.
     */
    private boolean disposed;
    private final PlaybackStore store;
    private final PlayerEventEmitter eventEmitter;
    private final Player2 exoPlayer;
    private final Player.Listener exoListener;

    public ExoPlaybackSync(PlaybackStore store, PlayerEventEmitter eventEmitter, Player2 exoPlayer) {
        this.store = store;
        this.eventEmitter = eventEmitter;
        this.exoPlayer = exoPlayer;
        exoListener = new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                if (!disposed && !ConnectionStateKt.isConnectedOrConnecting(
                        store.getNetworkClient().getConnectionState().getValue())) {
                    // reason 1: change requested by the user
                    if (reason != 1) {
                        // For user-requested changes (reason 1) the flag is not re-applied; the
                        // playback state below is still re-evaluated in every case.
                        handlePlayWhenReady(playWhenReady, exoPlayer.getPlaybackState());
                    }
                    handlePlaybackState(exoPlayer.getPlaybackState());
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (!disposed && !ConnectionStateKt.isConnectedOrConnecting(
                        store.getNetworkClient().getConnectionState().getValue())) {
                    // Captured before handlePlaybackState so the check below can tell whether the
                    // playhead mode changed during this callback.
                    SeekEvent previousSeekEvent = getSeekEvent();
                    handlePlaybackState(playbackState);
                    // 3: STATE_READY
                    if (playbackState == Player.STATE_READY && Objects.equals(getSeekEvent(), previousSeekEvent)) {
                        // When ready and the playhead mode is unchanged, it is reset to Initial; a
                        // later STATE_BUFFERING can then count as a stall, since case 2 only
                        // stalls in Initial mode.
                        store.dispatch(new PlayerAction.SetPlayheadMode(SeekEvent.Initial.INSTANCE));
                    }
                }
            }
        };
        // The listener is added first, then the two calls seed the store from the player's current
        // flag and state.
        exoPlayer.addEventListener2(exoListener);
        handlePlayWhenReady(exoPlayer.getPlayWhenReady(), exoPlayer.getPlaybackState());
        handlePlaybackState(exoPlayer.getPlaybackState());
    }

    private double getCurrentTime() {
        // Store playback time unboxed through Number; used as the time carried by Play and Paused
        // events.
        return ((Number) store.getPlayerStore().getPlaybackTime().getValue()).doubleValue();
    }

    private SeekEvent getSeekEvent() {
        return store.getPlayerStore().getPlayheadMode().getValue();
    }

    @Override
    public void dispose() {
        // Set before the listener is removed so any callback reaching the listener afterwards is
        // dropped by the disposed checks.
        disposed = true;
        exoPlayer.removeEventListener2(exoListener);
    }

    private PlaybackState2 getPlaybackState() {
        return store.getPlayerStore().getPlayback().getValue();
    }

    private void handlePlayWhenReady(boolean playWhenReady, int playbackState) {
        // Read before dispatching, because the dispatches below overwrite the state this compares
        // against.
        boolean isPreviouslyActive = PlaybackStateKt.isActive(getPlaybackState());
        if (playWhenReady) {
            // Play is dispatched first and becomes Playing here only if the player is already in
            // STATE_READY.
            store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState2.Play));
            if (!isPreviouslyActive) {
                // Emitted only when the store was not active before, so a repeated true flag
                // dispatches again but emits no second Play.
                eventEmitter.emit(new PlayerEvent.Play(getCurrentTime()));
            }
            // 3: STATE_READY
            if (playbackState == Player.STATE_READY) {
                store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState2.Playing));
            }
        } else {
            store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState2.Paused));
            // Emitted only when coming from an active state, so pausing an already paused store
            // emits nothing.
            if (isPreviouslyActive) {
                eventEmitter.emit(new PlayerEvent.Paused(getCurrentTime()));
            }
        }
    }

    private void handlePlaybackState(int playbackState) {
        boolean isPreviouslyActive = PlaybackStateKt.isActive(getPlaybackState());
        switch (playbackState) {
            // STATE_BUFFERING
            case 2:
                // only stall while playback is active
                if (getSeekEvent() == SeekEvent.Initial.INSTANCE && isPreviouslyActive) {
                    store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState2.Stalled));
                }
                break;
            // STATE_READY
            case 3:
                if (!ready) {
                    ready = true;
                    eventEmitter.emit(new PlayerEvent.Ready());
                }
                if (isPreviouslyActive) {
                    store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState2.Playing));
                }
                break;
            // STATE_ENDED
            case 4:
                // Finished is dispatched regardless of the previous state; STATE_IDLE and any
                // other value fall to default and change nothing.
                store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState2.Finished));
                break;
            default:
                break;
        }
    }
}
