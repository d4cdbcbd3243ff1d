/*
 * Presents one player API over a local player and an optional cast player, picking per call which
 * one answers. Reads such as time, duration, quality and ad state go to the cast player only while
 * casting. Play, pause, seek and the paused/playing checks also go to it while a cast session is
 * still connecting. The constructor loads the playlist locally and, when a cast controller exists,
 * on the cast side too. dispose tears down the helper services, the players, the source registry
 * and the store entry, then emits an Inactive event.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.casting.RemoteControlApi;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.audio2.RemoteSelectedAudioTrackProcessor;
import com.bitmovin.player.buffer.BufferSettingsProcessingService;
import com.bitmovin.player.cast.CastControl;
import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.cast.CastPlaybackController;
import com.bitmovin.player.core.PlayerDelegate;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.livelatency.CompositeLowLatencyApi;
import com.bitmovin.player.metadata.PlaylistMetadataSource;
import com.bitmovin.player.playlist2.Playlist2;
import com.bitmovin.player.playlist2.PlaylistTransitionListener;
import com.bitmovin.player.session.PlayerSession;
import com.bitmovin.player.source2.SourceEventForwarder;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.source3.PlayerAction;
import com.bitmovin.player.source3.PlayerStore;
import com.bitmovin.player.subtitle2.ExternallyControlledSubtitleHandler;
import com.bitmovin.player.subtitle2.RemoteSelectedSubtitleTrackProcessor;
import com.bitmovin.player.time.LiveEdgeSeeker;
import com.bitmovin.player.time.PlayheadModeHandler;
import com.bitmovin.player.track.PlaybackQualityTranslator;
import com.bitmovin.player.vr.VrController;
import kotlin.jvm.internal.Reflection;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Orchestrates local/cast playback for the playlist player exposed by the SDK.
 */
public final class PlaylistPlayer implements PlayerApi {
    /**
     * Always present and the fallback of both routing helpers whenever the cast player is missing
     * or no cast session qualifies.
     */
    @NotNull private final DefaultPlayer localPlayer;
    /**
     * Null when casting isn't available; every use is null-checked, and routing to it also needs
     * remoteControl to report casting or connecting.
     */
    @Nullable private final CastPlayer castPlayer;
    /**
     * Source of the casting and connecting flags that drive routing; when null, calls go to the
     * local player even if a cast player exists.
     */
    @Nullable private final CastControl remoteControl;
    @NotNull private final PlaylistManager2 localSourceLoader;
    @NotNull private final SourceProvider sourceProvider;
    /**
     * Optional; when present it is the first thing disposed in disposeComponents.
     */
    @Nullable private final PlayerSession analyticsSession;
    @NotNull private final PlaylistTransitionListener playlistTransitioningService;
    @NotNull private final ExoPlaybackSync exoPlayerPlaybackStateTranslator;
    @NotNull private final PlaybackStateProcessor playbackProcessingService;
    @NotNull private final PlayheadModeHandler playheadModeProcessingService;
    @NotNull private final Playlist2 playlistApi;
    /**
     * The store that preload dispatches to, and from which dispose unregisters the entry keyed by
     * PlayerStore's class.
     */
    @NotNull private final PlaybackStore playerStore;
    @NotNull private final BufferApi bufferApi;
    @NotNull private final BufferSettingsProcessingService bufferSettingsProcessingService;
    @NotNull private final PlaylistManager sourceRegistry;
    @NotNull private final PlaylistMetadataSource metadataService;
    @NotNull private final SourceEventForwarder activePeriodTranslator;
    @NotNull private final PlaybackQualityTranslator playbackQualityTranslator;
    @NotNull private final ExternallyControlledSubtitleHandler subtitleHandler;
    @NotNull private final LiveEdgeSeeker playbackTimeTranslator;
    @NotNull private final PlayerEventEmitter eventEmitter;

    /**
     * Optional; when present it receives the playlist at construction and is disposed in
     * releaseResources.
     */
    @Nullable private final CastController playlistSynchronizer;
    /**
     * This and vrApi are built once in the constructor from the local player, cast player and
     * remote control, so their getters return the same instance on every call.
     */
    @NotNull private final LowLatencyApi lowLatencyApi;
    @NotNull private final VrApi vrApi;
    /**
     * These three are optional, and each is disposed or unbound only when non-null.
     */
    @Nullable private final RemoteSelectedSubtitleTrackProcessor textTrackSession;
    @Nullable private final RemoteSelectedAudioTrackProcessor drmSession;
    @Nullable private final CastPlaybackController castSessionController;

    /**
     * Stores the collaborators, builds the composite low-latency and VR views, then loads the
     * playlist, locally first and on the cast side only when a cast controller is given.
     */
    public PlaylistPlayer(
            @NotNull PlaylistConfig playlistConfig,
            @NotNull PlaybackStore store,
            @NotNull PlayerEventEmitter eventEmitter,
            @NotNull PlaylistManager sourceRegistry,
            @NotNull SourceProvider sourceProvider,
            @NotNull PlaylistManager2 localSourceLoader,
            @NotNull DefaultPlayer localPlayer,
            @Nullable PlayerSession analyticsSession,
            @NotNull PlaylistTransitionListener playlistTransitioningService,
            @NotNull ExoPlaybackSync exoPlayerPlaybackStateTranslator,
            @NotNull PlaybackStateProcessor playbackProcessingService,
            @NotNull PlayheadModeHandler playheadModeProcessingService,
            @NotNull Playlist2 playlistApi,
            @NotNull BufferApi bufferApi,
            @NotNull BufferSettingsProcessingService bufferSettingsProcessingService,
            @NotNull PlaylistMetadataSource metadataService,
            @NotNull SourceEventForwarder activePeriodTranslator,
            @NotNull PlaybackQualityTranslator playbackQualityTranslator,
            @NotNull ExternallyControlledSubtitleHandler subtitleHandler,
            @NotNull LiveEdgeSeeker playbackTimeTranslator,
            @Nullable CastControl remoteControl,
            @Nullable CastController playlistSynchronizer,
            @Nullable CastPlayer castPlayer,
            @Nullable CastPlaybackController castSessionController,
            @Nullable RemoteSelectedSubtitleTrackProcessor textTrackSession,
            @Nullable RemoteSelectedAudioTrackProcessor drmSession) {
        this.eventEmitter = eventEmitter;
        this.sourceRegistry = sourceRegistry;
        this.sourceProvider = sourceProvider;
        this.localSourceLoader = localSourceLoader;
        this.localPlayer = localPlayer;
        this.analyticsSession = analyticsSession;
        this.playlistTransitioningService = playlistTransitioningService;
        this.exoPlayerPlaybackStateTranslator = exoPlayerPlaybackStateTranslator;
        this.playbackProcessingService = playbackProcessingService;
        this.playheadModeProcessingService = playheadModeProcessingService;
        this.playlistApi = playlistApi;
        this.playerStore = store;
        this.bufferApi = bufferApi;
        this.bufferSettingsProcessingService = bufferSettingsProcessingService;
        this.metadataService = metadataService;
        this.activePeriodTranslator = activePeriodTranslator;
        this.playbackQualityTranslator = playbackQualityTranslator;
        this.subtitleHandler = subtitleHandler;
        this.playbackTimeTranslator = playbackTimeTranslator;
        this.remoteControl = remoteControl;
        this.playlistSynchronizer = playlistSynchronizer;
        this.castPlayer = castPlayer;
        this.castSessionController = castSessionController;
        this.textTrackSession = textTrackSession;
        this.drmSession = drmSession;
        this.lowLatencyApi = new CompositeLowLatencyApi(this.localPlayer, this.castPlayer, this.remoteControl);
        this.vrApi = new VrController(this.localPlayer, this.castPlayer, this.remoteControl);
        // The local load runs whether or not a cast controller is present, and before the cast
        // hand-off below.
        localSourceLoader.loadPlaylist(playlistConfig);
        // Hand the playlist to the cast side as well, using the cast player's speed when there is one.
        if (playlistSynchronizer != null) {
            // With no cast player the speed sent is 1.0; a cast player set to 1.5 would send 1.5
            // instead.
            CastController.loadPlaylist$default(playlistSynchronizer, playlistConfig, castPlayer == null ? 1.0 : castPlayer.getPlaybackSpeed(), null, null, null, false, 60, null);
        }
    }

    /**
     * Shuts down the playback endpoints: the local player's resources first, then each cast piece
     * only if it was provided.
     */
    private final void releaseResources() {
        this.localPlayer.releaseResources();
        CastController playlistSynchronizer = this.playlistSynchronizer;
        if (playlistSynchronizer != null) {
            playlistSynchronizer.dispose();
        }
        CastPlayer castPlayer = this.castPlayer;
        if (castPlayer != null) {
            castPlayer.dispose();
        }
        CastPlaybackController castPlaybackController = this.castSessionController;
        if (castPlaybackController != null) {
            castPlaybackController.unbindEvents();
        }
    }

    /**
     * Disposes the helper services that watch or translate player state, skipping the optional
     * analytics session and remote track processors when null. dispose runs this before the local
     * player is reset or any player released.
     */
    private final void disposeComponents() {
        Disposable analytics = this.analyticsSession;
        if (analytics != null) {
            analytics.dispose();
        }
        this.bufferSettingsProcessingService.dispose();
        this.playbackProcessingService.dispose();
        this.playheadModeProcessingService.dispose();
        this.metadataService.dispose();
        this.playlistTransitioningService.dispose();
        this.exoPlayerPlaybackStateTranslator.dispose();
        this.activePeriodTranslator.dispose();
        this.playbackQualityTranslator.dispose();
        RemoteSelectedSubtitleTrackProcessor textTrackSession = this.textTrackSession;
        if (textTrackSession != null) {
            textTrackSession.dispose();
        }
        RemoteSelectedAudioTrackProcessor drmSession = this.drmSession;
        if (drmSession != null) {
            drmSession.dispose();
        }
        this.subtitleHandler.dispose();
        this.playbackTimeTranslator.dispose();
    }

    // Uses the cast player while casting or connecting, otherwise the local player.
    private final PlayerDelegate getControlTarget() {
        // Casting or connecting alone isn't enough: with no cast player the local player is
        // chosen.
        PlayerDelegate delegate;
        CastPlayer castPlayer = this.castPlayer;
        delegate = null;
        if (castPlayer != null && this.isCastActive()) {
            delegate = castPlayer;
        }
        if (delegate == null) {
            delegate = this.localPlayer;
        }
        return delegate;
    }

    // Uses the cast player only while casting, otherwise the local player.
    private final PlayerDelegate getActiveTarget() {
        PlayerDelegate delegate;
        CastPlayer castPlayer = this.castPlayer;
        delegate = null;
        if (castPlayer != null) {
            RemoteControlApi castControl = this.remoteControl;
            // A null remote control counts as not casting, so the local player is used.
            if ((castControl != null && castControl.isCasting()) ? true : false) {
                delegate = castPlayer;
            }
        }
        if (delegate == null) {
            delegate = this.localPlayer;
        }
        return delegate;
    }

    /**
     * True when casting or, failing that, connecting; false with no remote control. isConnecting2
     * is only asked when isCasting returns false.
     */
    private final boolean isCastActive() {
        CastControl castControl = this.remoteControl;
        boolean active;
        if (castControl == null) {
            active = false;
        } else {
            active = castControl.isCasting();
            if (!active) {
                active = castControl.isConnecting2();
            }
        }
        return active;
    }

    @Nullable
    @Override
    public PlayerSource getActiveSource() {
        // Comes from the source provider rather than from a routed player, so the answer doesn't
        // depend on casting state.
        return sourceProvider.getCurrentSource();
    }

    @Override
    public @Nullable VideoQuality getVideoQuality() {
        return this.getActiveTarget().getPlaybackVideoData();
    }

    /**
     * Teardown order: services first, then the local player is reset, the players released, the
     * source registry disposed and the store entry removed. The Inactive event is emitted last,
     * after all those calls have returned.
     */
    @Override
    public void dispose() {
        this.disposeComponents();
        this.localPlayer.resetPlayer();
        this.releaseResources();
        this.sourceRegistry.dispose();
        this.playerStore.unregister(Reflection.getOrCreateKotlinClass(PlayerStore.class), null);
        this.eventEmitter.emit(new PlayerEvent.Inactive());
    }

    @NotNull
    @Override
    public LowLatencyApi getLowLatencyApi() {
        return this.lowLatencyApi;
    }

    @Override
    public double getCurrentTime() {
        return this.getActiveTarget().getCurrentTime();
    }

    @Override
    public float getCurrentVideoFrameRate() {
        return this.getActiveTarget().getCurrentVideoFrameRate();
    }

    @Override
    public int getDroppedVideoFrames() {
        return this.getActiveTarget().getDroppedVideoFrames();
    }

    @Override
    public double getDuration() {
        return this.getActiveTarget().getDuration();
    }

    @Override
    public double getMaxTimeShift() {
        return this.getActiveTarget().getMaxTimeShift();
    }

    @Override
    public float getPlaybackSpeed() {
        return this.getActiveTarget().getPlaybackSpeed();
    }

    @Override
    public double getPlaybackTimeOffsetToAbsoluteTime() {
        return this.getActiveTarget().getPlaybackTimeOffsetToAbsoluteTime();
    }

    @Override
    public double getPlaybackTimeOffsetToRelativeTime() {
        return this.getActiveTarget().getPlaybackTimeOffsetToRelativeTime();
    }

    @Override
    public double getTimeShift() {
        return this.getActiveTarget().getTimeShift();
    }

    @Override
    public boolean isAd() {
        return this.getActiveTarget().isAd();
    }

    @Override
    public boolean isLive() {
        // Answered by the local player in every casting state, unlike the time getters, which
        // follow getActiveTarget.
        return this.localPlayer.isLive();
    }

    /**
     * Paused and playing follow getControlTarget. While a cast session is connecting they report
     * the cast player's state, whereas getCurrentTime still reports the local one.
     */
    @Override
    public boolean isPaused() {
        return this.getControlTarget().isPaused();
    }

    @Override
    public boolean isPlaying() {
        return this.getControlTarget().isPlaying();
    }

    @Override
    public boolean isStalled() {
        return this.getActiveTarget().isStalled();
    }

    @Override
    public void reload() {
        if (this.castPlayer != null) {
            this.castPlayer.stopCasting();
        }
    }

    @NotNull
    @Override
    public VrApi getVrApi() {
        return this.vrApi;
    }

    @Override
    public @Nullable AudioQuality getAudioQuality() {
        return this.getActiveTarget().getPlaybackAudioData();
    }

    @NotNull
    @Override
    public Playlist2 getPlaylist() {
        return this.playlistApi;
    }

    @Override
    public void pause() {
        this.getControlTarget().pause();
    }

    @Override
    public void play() {
        this.getControlTarget().play();
    }

    @Override
    public void preload() {
        // Doesn't route to either player; it only dispatches the preloading action to the store.
        this.playerStore.dispatch(PlayerAction.EnablePreloading.INSTANCE);
    }

    @NotNull
    @Override
    public BufferApi getBufferApi() {
        return this.bufferApi;
    }

    @Override
    public void scheduleAd(@NotNull AdItem adItem) {
        this.getActiveTarget().scheduleAd(adItem);
    }

    @Override
    public void seek(double time) {
        this.getControlTarget().seek(time);
    }

    @Override
    public void setMaxSelectableVideoBitrate(int maxSelectableVideoBitrateKbps) {
        // The cap always goes to the local player. The cast player also gets it, via handleIndex,
        // only while actually casting, not while merely connecting.
        this.localPlayer.applyTrackParameters(maxSelectableVideoBitrateKbps);
        RemoteControlApi castControl = this.remoteControl;
        if ((castControl == null || !castControl.isCasting()) ? false : true) {
            CastPlayer castPlayer = this.castPlayer;
            if (castPlayer != null) {
                castPlayer.handleIndex(maxSelectableVideoBitrateKbps);
            }
        }
    }

    @Override
    public void setPlaybackSpeed(float playbackSpeed) {
        // Both players receive the speed whatever the casting state, the cast player first when it
        // exists.
        CastPlayer castPlayer = this.castPlayer;
        if (castPlayer != null) {
            castPlayer.setPlaybackSpeed(playbackSpeed);
        }
        this.localPlayer.setPlaybackSpeed(playbackSpeed);
    }

    @Override
    public void skipAd() {
        this.getActiveTarget().skipAd();
    }

    @Override
    public void timeShift(double targetTime) {
        // Ignored unless the active target reports a live stream; the live check and the shift
        // both go through getActiveTarget.
        if (this.getActiveTarget().isLive()) {
            this.getActiveTarget().timeShift(targetTime);
        }
    }
}
