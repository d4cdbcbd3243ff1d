/*
 * Moves playback between the local player and a Cast receiver as player events arrive, using
 * handlers the constructor registers on the emitter. The waiting-for-device handler records
 * whether local playback was running and pauses it, and the Playing handler notes that playback
 * began. The cast-started handler sends the playlist, speed, play state and a start position to
 * the remote loader. The stopping handler resumes locally and moves the local player to the
 * receiver's position. The two boolean fields carry state from earlier events into the
 * cast-started handler.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.source.SourceOptions;
import com.bitmovin.player.source.CastPlayer;
import com.bitmovin.player.source.DefaultPlayer;
import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.events.InternalEvent;
import com.bitmovin.player.playback.PlaybackState2;
import com.bitmovin.player.playback.PlaybackStateKt;
import com.bitmovin.player.playlist2.Playlist2;
import com.bitmovin.player.source3.PlaybackStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Calls appropriate methods on [PlaybackController],
 * [DefaultPlayer] or [CastPlayer] depending on
 * different Cast events.
 */
public final class CastPlaybackController {
    private final PlaybackStore store;
    private final PlayerEventEmitter eventEmitter;
    private final SourceProvider sourceProvider;
    private final Playlist2 playlist;
    private final PlaybackController localPlaybackService;
    private final DefaultPlayer localPlayer;
    private final CastController remoteSourceLoader;
    private final CastPlayer remotePlayer;
    /**
     * Set by any Playing event and cleared nowhere in this class. It decides whether onCastStarted
     * resumes from the local position or from the configured start offset.
     */
    private boolean playingReceived;
    /**
     * Captured in onCastWaitingForDevice and passed to the receiver as its play state.
     */
    private boolean wasPlayingBeforeCast;

    public CastPlaybackController(PlaybackStore store, PlayerEventEmitter eventEmitter, SourceProvider sourceProvider, Playlist2 playlist2, PlaybackController localPlaybackService, DefaultPlayer localPlayer, CastController remoteSourceLoader, CastPlayer remotePlayer) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        Intrinsics.checkNotNullParameter(playlist2, "playlist");
        Intrinsics.checkNotNullParameter(localPlaybackService, "localPlaybackService");
        Intrinsics.checkNotNullParameter(localPlayer, "localPlayer");
        Intrinsics.checkNotNullParameter(remoteSourceLoader, "remoteSourceLoader");
        Intrinsics.checkNotNullParameter(remotePlayer, "remotePlayer");
        this.store = store;
        this.eventEmitter = eventEmitter;
        this.sourceProvider = sourceProvider;
        this.playlist = playlist2;
        this.localPlaybackService = localPlaybackService;
        this.localPlayer = localPlayer;
        this.remoteSourceLoader = remoteSourceLoader;
        this.remotePlayer = remotePlayer;
        // Registering in the constructor means every instance listens until unbindEvents runs.
        // CastStopping uses subscribe, so it must be removed with unsubscribe rather than
        // off.
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.Playing.class), new OnPlayingReference(this));
        eventEmitter.subscribe(Reflection.getOrCreateKotlinClass(InternalEvent.Empty.class), new OnCastStoppingReference(this));
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.CastStarted.class), new OnCastStartedReference(this));
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.CastWaitingForDevice.class), new OnCastWaitingForDeviceReference(this));
    }

    /**
     * Function references compare equal by receiver and name, so fresh instances
     * remove the listeners registered in the constructor.
     */
    public final void unbindEvents() {
        this.eventEmitter.off(new OnPlayingReference(this));
        this.eventEmitter.off(new OnCastWaitingForDeviceReference(this));
        this.eventEmitter.off(new OnCastStartedReference(this));
        this.eventEmitter.unsubscribe(new OnCastStoppingReference(this));
    }

    private final void onCastStarted(PlayerEvent.CastStarted event) {
        // The next source supplies the fallback start offset when local playback never began.
        Source currentSource = this.sourceProvider.getNextSource();
        CastController castController = this.remoteSourceLoader;
        // The whole source list goes to the receiver as a playlist, not only the current source.
        PlaylistConfig playlistConfig = new PlaylistConfig(this.sourceProvider.getSources());
        double playbackSpeed = this.localPlayer.getPlaybackSpeed();
        Boolean wasPlaying = Boolean.valueOf(this.wasPlayingBeforeCast);
        // Start time is chosen in order: the local current time if a Playing event was seen, then
        // the next source's start offset when its timeline reference is Start, otherwise null. For
        // example, with no Playing yet, an offset of 30 relative to Start gives 30.0, while the
        // same offset relative to End gives null.
        Double startTime = null;
        if (this.playingReceived) {
            startTime = Double.valueOf(this.localPlayer.getCurrentTime());
        } else if (currentSource != null) {
            SourceConfig config = currentSource.getConfig();
            Double startOffset = null;
            if (config != null) {
                SourceOptions options = config.getOptions();
                if (options != null) {
                    startOffset = StartOffsetKt.getStartOffsetIfStart(options);
                }
            }
            startTime = startOffset;
        }
        // Mask 40 leaves the fourth and sixth arguments at their declared defaults.
        CastController.loadPlaylist$default(castController, playlistConfig, playbackSpeed, wasPlaying, null, startTime, false, 40, null);
    }

    private final void onCastWaitingForDevice(PlayerEvent.CastWaitingForDevice event) {
        // isPlaying is read before pause, so the value reflects the state the user had rather than
        // the state pause leaves.
        this.wasPlayingBeforeCast = this.localPlayer.isPlaying();
        this.localPlaybackService.pause();
    }

    private final void onPlaying(PlayerEvent.Playing event) {
        this.playingReceived = true;
    }

    private final void onCastStopping(InternalEvent.Empty event) {
        // Local playback resumes only when the stored playback state is active and the store no
        // longer marks casting as active.
        if (PlaybackStateKt.isActive(this.store.getPlayback().getState().getValue()) && !(this.store.getCast().getCastingActive().getValue()).booleanValue()) {
            this.localPlaybackService.play();
        }
        // Live streams copy the receiver's time shift whether or not a next source exists. For VOD
        // with no next source, the local player seeks directly; otherwise the playlist seeks
        // within the next source. For example, a receiver at 95.0 s on VOD with a next source
        // gives playlist.seek(nextSource, 95.0).
        PlayerSource nextSource = this.sourceProvider.getNextSource();
        if (nextSource == null) {
            if (this.remotePlayer.isLive()) {
                this.localPlayer.timeShift(this.remotePlayer.getTimeShift());
            } else {
                this.localPlayer.seek(this.remotePlayer.getCurrentTime());
            }
        } else if (this.remotePlayer.isLive()) {
            this.localPlayer.timeShift(this.remotePlayer.getTimeShift());
        } else {
            this.playlist.seek(nextSource, this.remotePlayer.getCurrentTime());
        }
    }

    /**
     * Function reference to onPlaying with arity 1 and this controller as receiver. The name and
     * JVM signature given here must match the method exactly, or the fresh instance built in
     * unbindEvents would not equal the registered one.
     */
    private static final class OnPlayingReference extends FunctionReferenceImpl implements Function1 {
        OnPlayingReference(Object receiver) {
            super(1, receiver, CastPlaybackController.class, "onPlaying", "onPlaying(Lcom/bitmovin/player/api/event/PlayerEvent$Playing;)V", 0);
        }

        @Override
        public Object invoke(Object p0) {
            // The argument is checked for null and cast to the handler's event type; an event of
            // another type would throw ClassCastException.
            Intrinsics.checkNotNullParameter(p0, "p0");
            ((CastPlaybackController) receiver).onPlaying((PlayerEvent.Playing) p0);
            return Unit.INSTANCE;
        }
    }

    /**
     * Its handler receives InternalEvent.Empty, the type it is subscribed for in the constructor.
     */
    private static final class OnCastStoppingReference extends FunctionReferenceImpl implements Function1 {
        OnCastStoppingReference(Object receiver) {
            super(1, receiver, CastPlaybackController.class, "onCastStopping",
                    "onCastStopping(Lcom/bitmovin/player/events/InternalEvent$Empty;)V", 0);
        }

        @Override
        public Object invoke(Object p0) {
            Intrinsics.checkNotNullParameter(p0, "p0");
            ((CastPlaybackController) receiver).onCastStopping((InternalEvent.Empty) p0);
            return Unit.INSTANCE;
        }
    }

    /**
     * Wraps onCastStarted; the signature string names the CastStarted parameter and must stay in
     * step with that method.
     */
    private static final class OnCastStartedReference extends FunctionReferenceImpl implements Function1 {
        OnCastStartedReference(Object receiver) {
            super(1, receiver, CastPlaybackController.class, "onCastStarted",
                    "onCastStarted(Lcom/bitmovin/player/api/event/PlayerEvent$CastStarted;)V", 0);
        }

        @Override
        public Object invoke(Object p0) {
            Intrinsics.checkNotNullParameter(p0, "p0");
            ((CastPlaybackController) receiver).onCastStarted((PlayerEvent.CastStarted) p0);
            return Unit.INSTANCE;
        }
    }

    /**
     * Wraps onCastWaitingForDevice, the handler that captures the play state and pauses before
     * casting begins.
     */
    private static final class OnCastWaitingForDeviceReference extends FunctionReferenceImpl implements Function1 {
        OnCastWaitingForDeviceReference(Object receiver) {
            super(1, receiver, CastPlaybackController.class, "onCastWaitingForDevice",
                    "onCastWaitingForDevice(Lcom/bitmovin/player/api/event/PlayerEvent$CastWaitingForDevice;)V", 0);
        }

        @Override
        public Object invoke(Object p0) {
            Intrinsics.checkNotNullParameter(p0, "p0");
            ((CastPlaybackController) receiver).onCastWaitingForDevice((PlayerEvent.CastWaitingForDevice) p0);
            return Unit.INSTANCE;
        }
    }
}
