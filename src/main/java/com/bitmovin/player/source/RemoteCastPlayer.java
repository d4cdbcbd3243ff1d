/*
 * Implements PlaybackController for a Cast session. play, pause and seek go to the session's
 * RemoteMediaClient on the main handler, while speed, time shift and source changes are sent as
 * messages through the CastEventEmitter, and reset reloads the whole playlist through the
 * CastController. Remote PlayerState messages replace playerState and become PlaybackState2
 * updates plus Play and Paused events; isLive and getVideoQualityIndex read that last state. The
 * constructor subscribes to CastStarted, remote player state and Cast state changes, and dispose
 * removes all three and resets the speed.
 */
package com.bitmovin.player.source;

import android.os.Handler;

import com.bitmovin.player.api.SeekMode;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.playlist.ReplayMode;
import com.bitmovin.player.casting.PlayerState;
import com.bitmovin.player.cast.CastContextKt;
import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.core2.TimeUnits;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.playback.PlaybackState2;
import com.bitmovin.player.playback.PlaybackStateKt;
import com.bitmovin.player.runtime.PlayerUtils;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.source3.PlayerAction;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.List;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;
import kotlin.collections.CollectionsKt;

public final class RemoteCastPlayer implements PlaybackController {
    private final PlaybackStore store;
    private final SourceProvider sourceProvider;
    private final CastController remoteSourceLoader;
    private final CastContext castContext;
    private final CastEventEmitter castMessagingService;
    private final Handler mainHandler;
    private final PlayerEventEmitter eventEmitter;
    private final ConfigService configService;
    /**
     * Locally held speed: reset to 1.0 on construction, on CastStarted and on dispose, and
     * otherwise changed only by setPlaybackSpeed with a positive value.
     */
    private float playbackSpeed;
    /**
     * Last state received from the receiver; starts as a default PlayerState and is replaced whole
     * on each message, with the old one kept only to detect edges.
     */
    private PlayerState playerState;
    private final CastStateListener castStateListener;

    public RemoteCastPlayer(PlaybackStore store, SourceProvider sourceProvider, CastController remoteSourceLoader,
            CastContext castContext, CastEventEmitter castMessagingService, Handler mainHandler,
            PlayerEventEmitter eventEmitter, ConfigService configService) {
        this.store = store;
        this.sourceProvider = sourceProvider;
        this.remoteSourceLoader = remoteSourceLoader;
        this.castContext = castContext;
        this.castMessagingService = castMessagingService;
        this.mainHandler = mainHandler;
        this.eventEmitter = eventEmitter;
        this.configService = configService;
        playbackSpeed = 1.0F;
        playerState = new PlayerState();
        castStateListener = new CastStateListener() {
            // Starts at NO_DEVICES_AVAILABLE, so the first change to any other state counts as
            // devices becoming available.
            private int previousState = CastState.NO_DEVICES_AVAILABLE;

            @Override
            public void onCastStateChanged(int state) {
                int previous = previousState;
                if (state == previous) {
                    return;
                }
                // Leaving NO_DEVICES_AVAILABLE emits CastAvailable, for example on
                // NO_DEVICES_AVAILABLE to NOT_CONNECTED; changes between two other states only
                // update previousState.
                if (previous == CastState.NO_DEVICES_AVAILABLE) {
                    eventEmitter.emit(new PlayerEvent.CastAvailable());
                } else if (state == CastState.NO_DEVICES_AVAILABLE) {
                    eventEmitter.emit(new PlayerEvent.CastAvailable());
                }
                // Stored after emitting so the next callback compares against this state.
                previousState = state;
            }
        };
        resetPlaybackSpeed();
        // CastStartedRef and PlayerStateSyncRef bind this instance as their receiver; dispose
        // rebuilds matching references to remove them.
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.CastStarted.class), new CastStartedRef(this));
        castMessagingService.subscribe(Reflection.getOrCreateKotlinClass(PrivateCastEvent.PlayerState.class), new PlayerStateSyncRef(this));
        castContext.addCastStateListener(castStateListener);
    }

    /**
     * Static bridges used by the function-reference classes to reach the private castStarted and
     * syncRemotePlayerState handlers.
     */
    public static final void onCastStartedRef(RemoteCastPlayer player, PlayerEvent.CastStarted event) {
        player.castStarted(event);
    }

    public static final void onPlayerStateRef(RemoteCastPlayer player, PrivateCastEvent.PlayerState state) {
        player.syncRemotePlayerState(state);
    }

    private PlaybackState2 getPlaybackState() {
        return store.getPlayerStore().getPlayback().getValue();
    }

    private void resetPlaybackSpeed() {
        playbackSpeed = 1.0F;
    }

    @Override
    public void dispose() {
        // Fresh reference objects are passed here; Kotlin function references compare equal by
        // owner, name, signature and bound receiver, so they can match the ones registered in the
        // constructor.
        eventEmitter.off(new CastStartedUnsubscribe(this));
        castContext.removeCastStateListener(castStateListener);
        castMessagingService.unsubscribe(new PlayerStateUnsubscribe(this));
        resetPlaybackSpeed();
    }

    @Override
    public int getVideoQualityIndex() {
        // Value is the droppedFrames field of the last received PlayerState.
        return playerState.getDroppedFrames();
    }

    @Override
    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    @Override
    public boolean isLive() {
        return playerState.isLive();
    }

    /**
     * Reloads the whole source list on the receiver from position 0.0 at the current speed.
     * ReplayMode LastSource picks the start index with CollectionsKt.getLastIndex, and every other mode starts at
     * index 0.
     */
    @Override
    public void reset() {
        List<PlayerSource> sources = sourceProvider.getSources();
        ReplayMode replayMode = configService.getPlayerConfig().getReplayMode();
        int startIndex;
        switch (replayMode) {
            case LastSource:
                // getLastIndex is size minus one: three sources give 2, and an empty list gives
                // -1, which is passed on unchanged.
                startIndex = CollectionsKt.getLastIndex(sources);
                break;
            default:
                startIndex = 0;
                break;
        }
        remoteSourceLoader.loadPlaylist(new PlaylistConfig(sources), getPlaybackSpeed(), Boolean.TRUE,
                Integer.valueOf(startIndex), Double.valueOf(0.0), true);
    }

    @Override
    public void pause() {
        // postOrRun runs the work through the main handler, where the current Cast session is
        // read; with no session or no media client the call does nothing.
        PlayerUtils.postOrRun(mainHandler, () -> {
            CastSession session = CastContextKt.getCurrentSession(castContext);
            RemoteMediaClient client;
            if (session == null) {
                client = null;
            } else {
                client = session.getRemoteMediaClient();
            }
            if (client == null) {
                return;
            }
            // Skips the request when the receiver already reports paused.
            if (!client.isPaused()) {
                client.pause();
            }
        });
    }

    @Override
    public void play() {
        PlayerUtils.postOrRun(mainHandler, () -> {
            CastSession session = CastContextKt.getCurrentSession(castContext);
            RemoteMediaClient client;
            if (session == null) {
                client = null;
            } else {
                client = session.getRemoteMediaClient();
            }
            if (client == null) {
                return;
            }
            // Skips the request when the receiver already reports playing.
            if (!client.isPlaying()) {
                client.play();
            }
        });
    }

    @Override
    public void seek(double time) {
        // Seeks are ignored while the last receiver state reports a live stream.
        if (isLive()) {
            return;
        }
        PlayerUtils.postOrRun(mainHandler, () -> {
            CastSession session = CastContextKt.getCurrentSession(castContext);
            if (session != null) {
                RemoteMediaClient remoteMediaClient = session.getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    // The time is clamped with coerceAtLeast before
                    // TimeUnits.secondsToMillisValue, so -2.5 becomes 0.0 and seeks to the start.
                    remoteMediaClient.seek(new MediaSeekOptions.Builder()
                            .setPosition(TimeUnits.secondsToMillisValue(RangesKt.coerceAtLeast(time, 0.0))).build());
                }
            }
        });
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        // Zero and negative speeds are dropped silently, leaving both the stored and the remote
        // speed unchanged.
        if (speed <= 0.0F) {
            return;
        }
        playbackSpeed = speed;
        // Stored first, then sent as a setPlaybackSpeed message; getPlaybackSpeed returns this
        // stored value, not one read back from the receiver.
        castMessagingService.emit("setPlaybackSpeed", Float.valueOf(speed));
    }

    @Override
    public void timeShift(double offset) {
        // Offset is forwarded unchanged; unlike seek there is no live check or clamping here.
        castMessagingService.emit("timeShift", Double.valueOf(offset));
    }

    @Override
    public void seekSource(PlayerSource to, double time) {
        // Source switching goes through the messaging service rather than the RemoteMediaClient.
        castMessagingService.loadSource(to, time);
    }

    @Override
    public void seekToTime(double time, boolean internal) {
        // The internal flag is ignored, so this behaves exactly like seek, including the live
        // check.
        seek(time);
    }

    @Override
    public void timeShiftTo(double offset, boolean internal) {
        timeShift(offset);
    }

    private void castStarted(PlayerEvent.CastStarted event) {
        // Each newly started Cast session begins at speed 1.0.
        resetPlaybackSpeed();
    }

    private void syncRemotePlayerState(PrivateCastEvent.PlayerState state) {
        // Read from the store before any dispatch, so it reflects the state from before this
        // message.
        boolean isCastPlaying = PlaybackStateKt.isActive(getPlaybackState());
        PlayerState oldPlayerState = playerState;
        playerState = state.getPlayerState();

        // need to synchronize the received player state with the playback state
        if (playerState.getHasEnded() && !oldPlayerState.getHasEnded()) {
            // An ended edge takes priority: after Finished, any play or pause edge in the same
            // message is not handled.
            store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState2.Finished));
            return;
        }
        if (playerState.isPlaying() && !oldPlayerState.isPlaying()) {
            // Play and then Playing are dispatched in one step; the Play event fires only if the
            // store was not already active, with the time taken from the new state.
            store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState2.Play));
            if (!isCastPlaying) {
                eventEmitter.emit(new PlayerEvent.Play(state.getPlayerState().getCurrentTime()));
            }
            store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState2.Playing));
        } else if (playerState.isPaused() && !oldPlayerState.isPaused()) {
            // Paused is always dispatched on a pause edge, but Paused and CastPaused events are
            // emitted only if the store was active before.
            store.dispatch(new PlayerAction.UpdatePlayback(PlaybackState2.Paused));
            if (isCastPlaying) {
                eventEmitter.emit(new PlayerEvent.Paused(state.getPlayerState().getCurrentTime()));
                eventEmitter.emit(new PlayerEvent.CastPaused());
            }
        }
    }

    @Override
    public void setVolume(float volume) {}

    @Override
    public void seekWithMode(SeekMode seekMode) {}
}
