/*
 * Implements the public Player API by forwarding most calls to the PlayerApi built for the current
 * playlist, and returns fixed defaults while none exists. load builds that object through the
 * injected PlayerComponent's playlist factory after disposing any previous one, then emits Active
 * and may autoplay. unload and error handling dispose it again. Volume, mute and background state
 * go through actions dispatched to the shared PlayerStore2, and the cast connection state picks
 * remote or local actions. Player and source error events come back through the two handler
 * classes, are posted to the main Handler, and unload playback; licence errors also destroy the
 * player, which releases its services once.
 */
package com.bitmovin.player.core;

import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.casting.RemoteControlApi;
import com.bitmovin.player.api.deficiency.ErrorEvent;
import com.bitmovin.player.api.deficiency.PlayerErrorCode;
import com.bitmovin.player.api.deficiency.exception.EmptyPlaylistException;
import com.bitmovin.player.api.event.Event;
import com.bitmovin.player.api.event.EventListener;
import com.bitmovin.player.api.event.PlayerEvent;
import com.bitmovin.player.api.event.SourceEvent;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.ads.AdContainerHolder;
import com.bitmovin.player.cast.CastControl;
import com.bitmovin.player.cast.RemoteVolumeProcessingService;
import com.bitmovin.player.clock.ClockSynchronizationService;
import com.bitmovin.player.common.ConnectionState;
import com.bitmovin.player.common.ConnectionStateKt;
import com.bitmovin.player.di.PlayerComponent;
import com.bitmovin.player.di.PlaylistComponent;
import com.bitmovin.player.drm2.DrmSessionManagerCache;
import com.bitmovin.player.error.PlayerError;
import com.bitmovin.player.errors.DeficiencyService;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.events.TypedEventEmitter;
import com.bitmovin.player.licensing.ConsentProvider;
import com.bitmovin.player.livelatency.LowLatencyDefaults;
import com.bitmovin.player.playlist2.EmptyPlaylist;
import com.bitmovin.player.playlist2.Playlist2;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source.Disposable;
import com.bitmovin.player.source.PlayerApi;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.VolumeController;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.source3.PlayerStore2;
import com.bitmovin.player.source3.SystemAction;
import com.bitmovin.player.source3.VolumeSelector;
import com.bitmovin.player.subtitle2.SubtitleService;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KClass;

import java.util.Iterator;
import java.util.List;

/**
 * Holds the services passed to the constructor and disposes or releases them in releaseResources.
 */
public final class PlayerImpl implements Player {
    /**
     * Returned by getBuffer while there is no playback object or the playback object offers no
     * buffer API, so getBuffer never returns null.
     */
    private final BufferApi limitedBufferApi;
    /**
     * Not null-checked in the constructor. Cast calls do nothing, or return false, when it is null
     * or after destroy.
     */
    private final CastControl remoteControl;
    private final DrmSessionManagerCache drmSessionCache;
    private final ConfigService configService;
    private final DeficiencyService deficiencyService;
    private final PlayerEventEmitter eventEmitter;
    /**
     * Optional. It is reset in the constructor and disposed on destroy.
     */
    private final ConsentProvider initializer;
    private final Player2 exoPlayer;
    private final ClockSynchronizationService clockSynchronizer;
    private final AdContainerHolder adViewManager;
    /**
     * Fallback for getVr when the playback object supplies no VR API.
     */
    private final VrApi vr;
    /**
     * The config given at construction. getConfig returns it only after destroy, and otherwise
     * asks the config service.
     */
    private final PlayerConfig config;
    private final VolumeController localVolumeProcessor;
    /**
     * Optional. It is disposed and set to null on destroy.
     */
    private RemoteVolumeProcessingService analyticsCollector;
    /**
     * Set through setPlayerComponent and must be set before any load; otherwise startLoad throws
     * and that throwable leaves load unchanged.
     */
    private PlayerComponent playerComponent;
    private final Handler mainHandler;
    private final PlayerStore2 store;
    /**
     * Set once by releaseResources and never cleared. Most mutating calls return early once it is
     * true.
     */
    private boolean destroyed;
    /**
     * Playback object for the current playlist. It is null before the first successful load, after
     * unload, after a failed load and after destroy; getters then return defaults.
     */
    private PlayerApi playbackSource;

    /**
     * consentProvider, adContainerHolder, remoteVolumeProcessingService and castControl may be
     * null. Every other dependency is null-checked.
     */
    public PlayerImpl(PlayerConfig playerConfig, Handler mainHandler, PlayerEventEmitter eventEmitter, PlayerStore2 store, ConfigService configService, DeficiencyService deficiencyService, ConsentProvider consentProvider, BufferApi limitedBufferApi, Player2 exoPlayer, ClockSynchronizationService clockSynchronizationService, VolumeController localVolumeProcessingService, DrmSessionManagerCache drmSessionManagerCache, VrApi vrApi, AdContainerHolder adContainerHolder, RemoteVolumeProcessingService remoteVolumeProcessingService, CastControl castControl) {
        Intrinsics.checkNotNullParameter(playerConfig, "playerConfig");
        Intrinsics.checkNotNullParameter(mainHandler, "mainHandler");
        Intrinsics.checkNotNullParameter(eventEmitter, "eventEmitter");
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(configService, "configService");
        Intrinsics.checkNotNullParameter(deficiencyService, "deficiencyService");
        Intrinsics.checkNotNullParameter(limitedBufferApi, "limitedBufferApi");
        Intrinsics.checkNotNullParameter(exoPlayer, "exoPlayer");
        Intrinsics.checkNotNullParameter(clockSynchronizationService, "clockSynchronizationService");
        Intrinsics.checkNotNullParameter(localVolumeProcessingService, "localVolumeProcessingService");
        Intrinsics.checkNotNullParameter(drmSessionManagerCache, "drmSessionManagerCache");
        Intrinsics.checkNotNullParameter(vrApi, "vrApi");
        this.config = playerConfig;
        this.mainHandler = mainHandler;
        this.eventEmitter = eventEmitter;
        this.store = store;
        this.configService = configService;
        this.deficiencyService = deficiencyService;
        this.initializer = consentProvider;
        this.limitedBufferApi = limitedBufferApi;
        this.exoPlayer = exoPlayer;
        this.clockSynchronizer = clockSynchronizationService;
        this.localVolumeProcessor = localVolumeProcessingService;
        this.drmSessionCache = drmSessionManagerCache;
        this.vr = vrApi;
        this.adViewManager = adContainerHolder;
        this.analyticsCollector = remoteVolumeProcessingService;
        this.remoteControl = castControl;
        // Player and source error events take the same path: handler object, dispatchError,
        // onError, then handleError on the main handler.
        eventEmitter.on(Reflection.getOrCreateKotlinClass(PlayerEvent.Error.class), new PlayerErrorHandler(this));
        eventEmitter.on(Reflection.getOrCreateKotlinClass(SourceEvent.Error.class), new SourceErrorHandler(this));
        // Reset once here, only when a consent provider was supplied.
        if (consentProvider != null) {
            consentProvider.reset();
        }
    }

    /**
     * Static entry point so the handler classes in this package can reach the private onError.
     */
    public static final void dispatchError(PlayerImpl playerImpl, ErrorEvent errorEvent) {
        playerImpl.onError(errorEvent);
    }

    private final void onError(ErrorEvent errorEvent) {
        // Posting defers handling to the main handler's thread. This means the unload in
        // handleError never runs inside the emitter call that delivered the error.
        this.mainHandler.post(() -> handleErrorOnMain(this, errorEvent));
    }

    private final void releaseResources() {
        // Makes destroy idempotent. The flag is set before anything is released, so a destroy call
        // made by a Destroy event listener returns here.
        if (this.destroyed) {
            return;
        }
        this.destroyed = true;
        // The store is told first, then listeners receive Destroy while the playback object still
        // exists. Only after that are playback and the services released, with the underlying
        // player released last.
        this.store.dispatch(SystemAction.Destroy.INSTANCE);
        this.eventEmitter.emit(new PlayerEvent.Destroy());
        disposePlayback();
        Disposable disposable = this.initializer;
        if (disposable != null) {
            disposable.dispose();
        }
        this.clockSynchronizer.dispose();
        this.localVolumeProcessor.dispose();
        RemoteVolumeProcessingService analyticsCollector = this.analyticsCollector;
        if (analyticsCollector != null) {
            analyticsCollector.dispose();
        }
        // Dropped after disposal; the null check above then skips it on any later pass.
        this.analyticsCollector = null;
        this.drmSessionCache.releaseAll();
        this.exoPlayer.release();
    }

    /**
     * Autoplay is skipped while a cast session is connected or connecting. Otherwise it plays only
     * if the current config enables autoplay. It runs only after a load that built its playlist.
     */
    private final void autoplayIfEnabled() {
        // Connecting counts as well, so a load during a cast handshake does not start local
        // playback.
        if (ConnectionStateKt.isConnectedOrConnecting(this.store.getNetworkClient().getConnectionState().getValue())) {
            return;
        }
        ConfigService configService = this.configService;
        if (configService.getPlayerConfig().getPlaybackConfig().isAutoplayEnabled()) {
            play();
        }
    }

    private final void disposePlayback() {
        // The field is cleared before dispose. A call that reaches this player during disposal
        // then sees no playback object, so each object is disposed at most once.
        Disposable playerApi = this.playbackSource;
        this.playbackSource = null;
        if (playerApi != null) {
            playerApi.dispose();
        }
    }

    @Override
    public void castStop() {
        RemoteControlApi remoteControlApi;
        if (this.destroyed || (remoteControlApi = this.remoteControl) == null) {
            return;
        }
        remoteControlApi.castStop();
    }

    @Override
    public void castVideo() {
        RemoteControlApi remoteControlApi;
        if (this.destroyed || (remoteControlApi = this.remoteControl) == null) {
            return;
        }
        remoteControlApi.castVideo();
    }

    @Override
    public void destroy() {
        releaseResources();
    }

    @Override
    public AudioTrack getAudio() {
        Source activeSource;
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null || (activeSource = playerApi.getActiveSource()) == null) {
            return null;
        }
        return activeSource.getSelectedAudioTrack();
    }

    @Override
    public AudioQuality getAudioQuality() {
        Source activeSource;
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null || (activeSource = playerApi.getActiveSource()) == null) {
            return null;
        }
        return activeSource.getSelectedAudioQuality();
    }

    @Override
    public List<AudioTrack> getAvailableAudio() {
        Source activeSource;
        List<AudioTrack> availableAudioTracks;
        PlayerApi playerApi = this.playbackSource;
        // Any of the three lookups can give null, and any null gives an empty list, so the result
        // is never null.
        return (playerApi == null || (activeSource = playerApi.getActiveSource()) == null || (availableAudioTracks = activeSource.getAvailableAudioTracks()) == null) ? CollectionsKt.emptyList() : availableAudioTracks;
    }

    @Override
    public List<AudioQuality> getAvailableAudioQualities() {
        Source activeSource;
        List<AudioQuality> availableAudioQualities;
        PlayerApi playerApi = this.playbackSource;
        return (playerApi == null || (activeSource = playerApi.getActiveSource()) == null || (availableAudioQualities = activeSource.getAvailableAudioQualities()) == null) ? CollectionsKt.emptyList() : availableAudioQualities;
    }

    @Override
    public List<SubtitleTrack> getAvailableSubtitles() {
        List<SubtitleTrack> plus;
        Source activeSource;
        List<SubtitleTrack> availableSubtitleTracks;
        PlayerApi playerApi = this.playbackSource;
        // Prepends the NONE entry: tracks [en, de] give [NONE, en, de]. With no playback object,
        // no active source or no track list, the result is empty, without NONE.
        return (playerApi == null || (activeSource = playerApi.getActiveSource()) == null || (availableSubtitleTracks = activeSource.getAvailableSubtitleTracks()) == null || (plus = CollectionsKt.plus(CollectionsKt.listOf(SubtitleService.NONE), availableSubtitleTracks)) == null) ? CollectionsKt.emptyList() : plus;
    }

    @Override
    public List<VideoQuality> getAvailableVideoQualities() {
        Source activeSource;
        List<VideoQuality> availableVideoQualities;
        PlayerApi playerApi = this.playbackSource;
        return (playerApi == null || (activeSource = playerApi.getActiveSource()) == null || (availableVideoQualities = activeSource.getAvailableVideoQualities()) == null) ? CollectionsKt.emptyList() : availableVideoQualities;
    }

    @Override
    public BufferApi getBuffer() {
        BufferApi bufferApi;
        PlayerApi playerApi = this.playbackSource;
        return (playerApi == null || (bufferApi = playerApi.getBufferApi()) == null) ? this.limitedBufferApi : bufferApi;
    }

    @Override
    public PlayerConfig getConfig() {
        // After destroy the constructor's config is returned instead of the config service's
        // current one.
        if (this.destroyed) {
            return this.config;
        }
        return this.configService.getPlayerConfig();
    }

    @Override
    public double getCurrentTime() {
        // Defaults while nothing is loaded: current time 0, duration -1, time shift and max time
        // shift negative infinity, speed 1, frame rate and dropped frames 0, offsets 0.
        PlayerApi playerApi = this.playbackSource;
        return playerApi == null ? 0.0d : playerApi.getCurrentTime();
    }

    @Override
    public float getCurrentVideoFrameRate() {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return 0.0f;
        }
        return playerApi.getCurrentVideoFrameRate();
    }

    @Override
    public int getDroppedVideoFrames() {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return 0;
        }
        return playerApi.getDroppedVideoFrames();
    }

    @Override
    public double getDuration() {
        PlayerApi playerApi = this.playbackSource;
        return playerApi == null ? -1.0d : playerApi.getDuration();
    }

    @Override
    public LowLatencyApi getLowLatency() {
        LowLatencyApi lowLatencyApi;
        PlayerApi playerApi = this.playbackSource;
        return (playerApi == null || (lowLatencyApi = playerApi.getLowLatencyApi()) == null) ? LowLatencyDefaults.INSTANCE : lowLatencyApi;
    }

    @Override
    public double getMaxTimeShift() {
        PlayerApi playerApi = this.playbackSource;
        return playerApi == null ? Double.NEGATIVE_INFINITY : playerApi.getMaxTimeShift();
    }

    @Override
    public AudioQuality getPlaybackAudioData() {
        // Reads the quality from the playback object, whereas getAudioQuality reads the active
        // source's selected quality; getPlaybackVideoData and getVideoQuality differ the same way.
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return null;
        }
        return playerApi.getAudioQuality();
    }

    @Override
    public float getPlaybackSpeed() {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return 1.0f;
        }
        return playerApi.getPlaybackSpeed();
    }

    @Override
    public double getPlaybackTimeOffsetToAbsoluteTime() {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return 0.0d;
        }
        return playerApi.getPlaybackTimeOffsetToAbsoluteTime();
    }

    @Override
    public double getPlaybackTimeOffsetToRelativeTime() {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return 0.0d;
        }
        return playerApi.getPlaybackTimeOffsetToRelativeTime();
    }

    @Override
    public VideoQuality getPlaybackVideoData() {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return null;
        }
        return playerApi.getVideoQuality();
    }

    @Override
    public SubtitleTrack getSubtitle() {
        PlayerApi playerApi = this.playbackSource;
        // Null with no playback object. NONE when a playback object exists but has no active
        // source or no selected track.
        SubtitleTrack selectedSubtitleTrack = null;
        if (playerApi == null) {
            return null;
        }
        Source activeSource = playerApi.getActiveSource();
        if (activeSource != null) {
            selectedSubtitleTrack = activeSource.getSelectedSubtitleTrack();
        }
        return selectedSubtitleTrack == null ? SubtitleService.NONE : selectedSubtitleTrack;
    }

    @Override
    public Thumbnail getThumbnail(double time) {
        Source activeSource;
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null || (activeSource = playerApi.getActiveSource()) == null) {
            return null;
        }
        return activeSource.getThumbnail(time);
    }

    @Override
    public double getTimeShift() {
        PlayerApi playerApi = this.playbackSource;
        return playerApi == null ? Double.NEGATIVE_INFINITY : playerApi.getTimeShift();
    }

    @Override
    public VideoQuality getVideoQuality() {
        Source activeSource;
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null || (activeSource = playerApi.getActiveSource()) == null) {
            return null;
        }
        return activeSource.getSelectedVideoQuality();
    }

    @Override
    public int getVolume() {
        // Volume comes from the store through VolumeSelector, not from the playback object, so it
        // is available before any load and after unload.
        return VolumeSelector.getVolume(this.store.getNetworkClient()).getValue();
    }

    @Override
    public VrApi getVr() {
        VrApi vrApi;
        PlayerApi playerApi = this.playbackSource;
        // Falls back to the VR API given at construction, so the result is never null.
        return (playerApi == null || (vrApi = playerApi.getVrApi()) == null) ? this.vr : vrApi;
    }

    @Override
    public boolean isAd() {
        // Each boolean state query returns false while nothing is loaded.
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return false;
        }
        return playerApi.isAd();
    }

    @Override
    public boolean isCastAvailable() {
        RemoteControlApi remoteControlApi;
        // Returns false after destroy, whatever the remote control reports.
        if (!this.destroyed && (remoteControlApi = this.remoteControl) != null && remoteControlApi.isCastAvailable()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isCasting() {
        RemoteControlApi remoteControlApi;
        if (!this.destroyed && (remoteControlApi = this.remoteControl) != null && remoteControlApi.isCasting()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isLive() {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return false;
        }
        return playerApi.isLive();
    }

    @Override
    public boolean isMuted() {
        // Only Connected selects the remote volume. Connecting and Disconnected both read the
        // local state, which matches the test used by mute, unmute and setVolume; a mute issued
        // while Connecting therefore shows up here.
        return this.store.getNetworkClient().getConnectionState().getValue() == ConnectionState.Connected ? this.store.getNetworkClient().getConnectedVolume().getValue().isMuted() : this.store.getNetworkClient().getDisconnectedVolume().getValue().isMuted();
    }

    @Override
    public boolean isPaused() {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return false;
        }
        return playerApi.isPaused();
    }

    @Override
    public boolean isPlaying() {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return false;
        }
        return playerApi.isPlaying();
    }

    @Override
    public boolean isStalled() {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return false;
        }
        return playerApi.isStalled();
    }

    @Override
    public Playlist2 getPlaylist() {
        PlayerApi playerApi = this.playbackSource;
        Playlist2 playlist = playerApi == null ? null : playerApi.getPlaylist();
        // Never null: EmptyPlaylist is returned while nothing is loaded.
        return playlist == null ? EmptyPlaylist.INSTANCE : playlist;
    }

    @Override
    public PlayerSource getSource() {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return null;
        }
        // Null with no playback object. Otherwise it is whatever the playback object reports as
        // active.
        return playerApi.getActiveSource();
    }

    @Override
    public void load(Source source) {
        Intrinsics.checkNotNullParameter(source, "source");
        // Wraps the source in a one-element playlist, so every load goes through
        // load(PlaylistConfig).
        load(new PlaylistConfig(CollectionsKt.listOf(source)));
    }

    @Override
    public void mute() {
        if (this.destroyed) {
            return;
        }
        // Uses the same Connected-only test as isMuted, so the mute lands in the state that
        // isMuted reads.
        if (this.store.getNetworkClient().getConnectionState().getValue() == ConnectionState.Connected) {
            this.store.dispatch(SystemAction.MuteRemote.INSTANCE);
        } else {
            this.store.dispatch(SystemAction.MuteLocal.INSTANCE);
        }
    }

    @Override
    public <E extends Event> void next(Class<E> eventClass, EventListener<E> listener) {
        // The Class-based listener overloads delegate to the interface's default implementation.
        // Only the KClass overloads below check destroyed and call the emitter directly.
        Player.DefaultImpls.next(this, eventClass, listener);
    }

    @Override
    public <E extends Event> void off(EventListener<E> listener) {
        Player.DefaultImpls.off(this, listener);
    }

    @Override
    public <E extends Event> void on(Class<E> eventClass, EventListener<E> listener) {
        Player.DefaultImpls.on(this, eventClass, listener);
    }

    @Override
    public void onResume() {
        if (this.destroyed) {
            return;
        }
        // Leaves the background state. If an ad is current, play() is called, which resumes an ad
        // that onStop paused.
        this.store.dispatch(new SystemAction.SetAppInBackground(false));
        PlayerApi playerApi = this.playbackSource;
        if (playerApi != null && playerApi.isAd()) {
            play();
        }
    }

    @Override
    public void onStart() {
        if (this.destroyed) {
            return;
        }
        // Only clears the background flag. Unlike onResume it does not resume ads.
        this.store.dispatch(new SystemAction.SetAppInBackground(false));
    }

    @Override
    public void onStop() {
        if (this.destroyed) {
            return;
        }
        this.store.dispatch(new SystemAction.SetAppInBackground(true));
        PlayerApi playerApi = this.playbackSource;
        // Content is paused only when it is playing and the cast state is exactly Disconnected;
        // while Connecting or Connected it keeps playing. If that branch is not taken, a current
        // ad is paused whether or not it was playing.
        if (playerApi != null && playerApi.isPlaying() && this.store.getNetworkClient().getConnectionState().getValue() == ConnectionState.Disconnected) {
            PlayerApi playerApi2 = this.playbackSource;
            if (playerApi2 == null) {
                return;
            }
            playerApi2.pause();
            return;
        }
        PlayerApi playerApi3 = this.playbackSource;
        if (playerApi3 != null && playerApi3.isAd()) {
            PlayerApi playerApi4 = this.playbackSource;
            if (playerApi4 == null) {
                return;
            }
            playerApi4.pause();
        }
    }

    @Override
    public void pause() {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return;
        }
        playerApi.pause();
    }

    @Override
    public void play() {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return;
        }
        playerApi.play();
    }

    @Override
    public void preload() {
        // Every playback control below does nothing with nothing loaded; the request is not kept
        // for a later load.
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return;
        }
        playerApi.preload();
    }

    @Override
    public void removeSubtitle(String subtitleId) {
        Source activeSource;
        // The selection is made on the active source, so a call made before a load or with no
        // active source is lost.
        Intrinsics.checkNotNullParameter(subtitleId, "trackId");
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null || (activeSource = playerApi.getActiveSource()) == null) {
            return;
        }
        activeSource.removeSubtitleTrack(subtitleId);
    }

    @Override
    public void scheduleAd(AdItem adItem) {
        Intrinsics.checkNotNullParameter(adItem, "adItem");
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return;
        }
        // With nothing loaded the ad is dropped, not queued for the next load.
        playerApi.scheduleAd(adItem);
    }

    @Override
    public void seek(double time) {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return;
        }
        // Negative times are clamped: seek(-5.0) seeks to 0.0. No upper bound is applied here.
        playerApi.seek(RangesKt.coerceAtLeast(time, 0.0d));
    }

    @Override
    public void setAdViewGroup(ViewGroup viewGroup) {
        if (this.destroyed) {
            return;
        }
        AdContainerHolder adContainerHolder = this.adViewManager;
        if (adContainerHolder != null) {
            // adViewManager is optional; with no holder the view group is ignored.
            adContainerHolder.setViewGroup(viewGroup);
        }
    }

    @Override
    public void setAudio(String trackId) {
        Source activeSource;
        Intrinsics.checkNotNullParameter(trackId, "trackId");
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null || (activeSource = playerApi.getActiveSource()) == null) {
            return;
        }
        activeSource.setAudioTrack(trackId);
    }

    @Override
    public void setAudioQuality(String qualityId) {
        Source activeSource;
        Intrinsics.checkNotNullParameter(qualityId, "qualityId");
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null || (activeSource = playerApi.getActiveSource()) == null) {
            return;
        }
        activeSource.setAudioQuality(qualityId);
    }

    @Override
    public void setMaxSelectableVideoBitrate(int bitrate) {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return;
        }
        // Passed on unchanged and not stored, so a new load does not inherit it.
        playerApi.setMaxSelectableVideoBitrate(bitrate);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return;
        }
        playerApi.setPlaybackSpeed(speed);
    }

    @Override
    public void setSubtitle(String subtitleId) {
        Source source;
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null || (source = playerApi.getActiveSource()) == null) {
            return;
        }
        // The NONE id is turned into null, which is passed to the source. Any other id, including
        // null, is passed on unchanged.
        source.setSubtitleTrack(Intrinsics.areEqual(subtitleId, SubtitleService.NONE.getId()) ? null : subtitleId);
    }

    @Override
    public void setSurface(Surface surface) {
        if (this.destroyed) {
            return;
        }
        // After destroy the underlying player has been released, so surfaces are ignored.
        this.exoPlayer.setSurface(surface);
    }

    @Override
    public void setVideoQuality(String qualityId) {
        Source activeSource;
        Intrinsics.checkNotNullParameter(qualityId, "qualityId");
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null || (activeSource = playerApi.getActiveSource()) == null) {
            return;
        }
        activeSource.setVideoQuality(qualityId);
    }

    @Override
    public void setVolume(int volume) {
        if (this.store.getNetworkClient().getConnectionState().getValue() == ConnectionState.Connected) {
            // Dispatched without a destroyed check. The Connected-only test picks between remote
            // and local volume, as in isMuted.
            this.store.dispatch(new SystemAction.SetRemoteVolume(volume));
        } else {
            this.store.dispatch(new SystemAction.SetLocalVolume(volume));
        }
    }

    @Override
    public void skipAd() {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return;
        }
        playerApi.skipAd();
    }

    @Override
    public void timeShift(double offset) {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi == null) {
            return;
        }
        // The offset is passed through without the clamping that seek applies.
        playerApi.timeShift(offset);
    }

    @Override
    public void unload() {
        PlayerApi playerApi = this.playbackSource;
        if (playerApi != null) {
            // The playback object's reload is called before it is disposed. After that there is no
            // playback object until the next load, and after destroy the field is already null so
            // this does nothing.
            playerApi.reload();
        }
        disposePlayback();
    }

    @Override
    public void unmute() {
        if (this.destroyed) {
            return;
        }
        if (this.store.getNetworkClient().getConnectionState().getValue() == ConnectionState.Connected) {
            this.store.dispatch(SystemAction.UnmuteRemote.INSTANCE);
        } else {
            this.store.dispatch(SystemAction.UnmuteLocal.INSTANCE);
        }
    }

    private static final void handleErrorOnMain(PlayerImpl playerImpl, ErrorEvent errorEvent) {
        Intrinsics.checkNotNullParameter(playerImpl, "this$0");
        Intrinsics.checkNotNullParameter(errorEvent, "$event");
        playerImpl.handleError(errorEvent);
    }

    public final void setPlayerComponent(PlayerComponent playerComponent) {
        Intrinsics.checkNotNullParameter(playerComponent, "playerComponent");
        // Must be set before the first load, because startLoad builds every playlist through this
        // component's factory.
        this.playerComponent = playerComponent;
    }

    @Override
    public void load(SourceConfig sourceConfig) {
        Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
        // Builds a Source from the config, then loads it as a one-element playlist.
        load(new PlaylistConfig(CollectionsKt.listOf(Source.Companion.create(sourceConfig))));
    }

    @Override
    public <E extends Event> void next(KClass<E> eventClass, Function1<? super E, Unit> action) {
        Intrinsics.checkNotNullParameter(eventClass, "eventClass");
        Intrinsics.checkNotNullParameter(action, "action");
        // After destroy, listener registration and removal are ignored.
        if (this.destroyed) {
            return;
        }
        this.eventEmitter.next(eventClass, action);
    }

    @Override
    public <E extends Event> void off(Class<E> eventClass, EventListener<E> listener) {
        Player.DefaultImpls.off(this, eventClass, listener);
    }

    @Override
    public <E extends Event> void on(KClass<E> eventClass, Function1<? super E, Unit> action) {
        Intrinsics.checkNotNullParameter(eventClass, "eventClass");
        Intrinsics.checkNotNullParameter(action, "action");
        if (this.destroyed) {
            return;
        }
        this.eventEmitter.on(eventClass, action);
    }

    private final void startLoad(PlaylistConfig playlistConfig) {
        // The previous playback is disposed first, so a failed load leaves no playback object
        // rather than the old one.
        disposePlayback();
        // The playlist options are stored before the playlist component is created.
        this.configService.setPlaylistOptions(playlistConfig.getOptions());
        Throwable loadError = null;
        try {
            PlayerComponent playerComponent = this.playerComponent;
            if (playerComponent == null) {
                // Throws an UninitializedPropertyAccessException. The catch below captures it, and
                // recoverFromLoadError rethrows it because it is neither a player nor a source
                // error.
                Intrinsics.throwUninitializedPropertyAccessException("playerComponent");
                throw null;
            }
            PlaylistComponent create = playerComponent.getPlaylistFactory().createPlaylistComponent(playlistConfig);
            // The component is registered as a listener of its own playlist state before its event
            // source is stored in the field.
            create.getPlaylistState().addListener(create);
            // Assigned only after creation succeeds; on failure the field stays null from
            // disposePlayback.
            this.playbackSource = create.getEventSource();
        } catch (Throwable th) {
            // Every throwable is caught, so the known player and source errors can be reported as
            // events instead of escaping load.
            loadError = th;
        }
        // Known load errors are reported; the player then does not become active
        if (loadError != null) {
            recoverFromLoadError(playlistConfig, loadError);
            return;
        }
        // Active is emitted before autoplay, so listeners receive it before any play call.
        this.eventEmitter.emit(new PlayerEvent.Active());
        autoplayIfEnabled();
    }

    @Override
    public void load(PlaylistConfig playlistConfig) {
        Intrinsics.checkNotNullParameter(playlistConfig, "playlistConfig");
        if (this.destroyed) {
            return;
        }
        // Checked before startLoad, so an empty playlist throws without disturbing the current
        // playback.
        if (!(!playlistConfig.getSources().isEmpty())) {
            throw new EmptyPlaylistException();
        }
        startLoad(playlistConfig);
    }

    @Override
    public <E extends Event> void off(KClass<E> eventClass, Function1<? super E, Unit> action) {
        Intrinsics.checkNotNullParameter(eventClass, "eventClass");
        Intrinsics.checkNotNullParameter(action, "action");
        if (this.destroyed) {
            return;
        }
        this.eventEmitter.off(eventClass, action);
    }

    @Override
    public void setSurface(SurfaceHolder surfaceHolder) {
        if (this.destroyed) {
            return;
        }
        this.exoPlayer.setSurfaceHolder(surfaceHolder);
    }

    @Override
    public <E extends Event> void off(Function1<? super E, Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        if (this.destroyed) {
            return;
        }
        this.eventEmitter.off(action);
    }

    private final Unit recoverFromLoadError(PlaylistConfig playlistConfig, Throwable th) {
        Object obj;
        // Three outcomes. Player errors go to the deficiency service, source errors go to the
        // emitter of the source with the matching id, and anything else is rethrown unchanged.
        if (th instanceof PlayerError.PlayerEventError) {
            this.deficiencyService.emitError(((PlayerError.PlayerEventError) th).getErrorEvent());
        } else if (th instanceof PlayerError.SourceEventError) {
            // Linear search by id over the sources derived from the config. The first match wins,
            // and no match leaves obj null.
            Iterator<PlayerSource> it = PlayerCreationKt.toSourceList(playlistConfig).iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Intrinsics.areEqual(((PlayerSource) obj).getId(), ((PlayerError.SourceEventError) th).getSourceId())) {
                    break;
                }
            }
            PlayerSource playerSource = (PlayerSource) obj;
            // With no matching source or no emitter the error is dropped; startLoad ignores the
            // null return.
            if (playerSource == null) {
                return null;
            }
            TypedEventEmitter sourceManager = playerSource.getEventEmitter();
            if (sourceManager == null) {
                return null;
            }
            sourceManager.emit(((PlayerError.SourceEventError) th).getErrorEvent());
        } else {
            // Rethrows the original throwable out of load, checked or not.
            throw sneakyThrow(th);
        }
        return Unit.INSTANCE;
    }

    private final void handleError(ErrorEvent errorEvent) {
        // Every error unloads playback first. For example, a source error with any code other than
        // the two licence codes leaves the player usable for a new load.
        unload();
        if (errorEvent.getCode() != PlayerErrorCode.LicenseKeyNotFound && errorEvent.getCode() != PlayerErrorCode.LicenseAuthenticationFailed) {
            return;
        }
        destroy();
        if (!this.destroyed) {
            releaseResources();
        }
    }

    /**
     * Does nothing. Background handling happens in onStop.
     */
    @Override
    public void onPause() {
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at the call site as an unchecked type, so no throws clause is required.
        // The method never returns; its RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
