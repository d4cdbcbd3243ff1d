package com.bitmovin.player.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.ads.AdEventRelayFactory;
import com.bitmovin.player.ads.AdPlaybackTrackerFactory;
import com.bitmovin.player.ads.AdSchedulerFactory;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.audio.AudioControllerFactory;
import com.bitmovin.player.audio.AudioEventHandlerFactory;
import com.bitmovin.player.audio.AudioQualityHandlerFactory;
import com.bitmovin.player.audio.AudioTrackObserverFactory;
import com.bitmovin.player.audio.AudioTrackParserFactory;
import com.bitmovin.player.audio.AudioTrackSelectionHandlerFactory;
import com.bitmovin.player.buffer.BufferApiFactory;
import com.bitmovin.player.buffer.BufferApiProvider;
import com.bitmovin.player.buffer.BufferControllerFactory;
import com.bitmovin.player.buffer.BufferHealthMonitorFactory;
import com.bitmovin.player.buffer.BufferLevelProviderFactory;
import com.bitmovin.player.buffer.BufferStateObserverFactory;
import com.bitmovin.player.buffer.SourceBufferControllerFactory;
import com.bitmovin.player.buffer.SourceBufferTrackerFactory;
import com.bitmovin.player.buffer2.BufferLoadControlFactory;
import com.bitmovin.player.buffer2.PlayerImplFactory;
import com.bitmovin.player.cast.CastControl;
import com.bitmovin.player.cast.CastEventHandler;
import com.bitmovin.player.cast.CastPlaybackController;
import com.bitmovin.player.core.PlayerImplProvider;
import com.bitmovin.player.core2.AppModuleProvider;
import com.bitmovin.player.core2.BufferGroup;
import com.bitmovin.player.core2.MainScopeProviderImplFactory;
import com.bitmovin.player.core2.ResolutionProviderFactory;
import com.bitmovin.player.core2.ScopeProviderFactory;
import com.bitmovin.player.core2.SystemTimeSourceFactory;
import com.bitmovin.player.dash.ClockSynchronizedUtcListenerFactory;
import com.bitmovin.player.datasource.DataSourceErrorHandlerFactory;
import com.bitmovin.player.datasource.DataSourceFactoryBuilderFactory;
import com.bitmovin.player.datasource.ManifestDataSourceProviderFactory;
import com.bitmovin.player.datasource.MediaSourceProviderFactory;
import com.bitmovin.player.drm2.DrmEventHandlerFactory;
import com.bitmovin.player.drm2.DrmSessionManagerCacheFactory;
import com.bitmovin.player.drm2.DrmSessionManagerProviderFactory;
import com.bitmovin.player.errors.PlayerErrorReporterFactory;
import com.bitmovin.player.errors.SourceErrorReporterFactory;
import com.bitmovin.player.events.EventEmitter;
import com.bitmovin.player.events.HandlerEventDispatcherFactory;
import com.bitmovin.player.factories.AdapterProvider;
import com.bitmovin.player.factories.AdsModule;
import com.bitmovin.player.factories.AssetsProvider;
import com.bitmovin.player.factories.AudioQualityObserverProvider;
import com.bitmovin.player.factories.CastControlProvider;
import com.bitmovin.player.factories.CastEventHandlerProvider;
import com.bitmovin.player.factories.CastProvider;
import com.bitmovin.player.factories.CastSessionHandlerProvider;
import com.bitmovin.player.factories.CastSourceBridgeProvider;
import com.bitmovin.player.factories.CueBufferGroupProvider;
import com.bitmovin.player.factories.HandlerProvider;
import com.bitmovin.player.factories.LooperProvider;
import com.bitmovin.player.factories.MetadataCueBufferProvider;
import com.bitmovin.player.factories.ParserProvider;
import com.bitmovin.player.factories.PlaybackControlProvider;
import com.bitmovin.player.factories.PlayerConfigModule;
import com.bitmovin.player.factories.PlaylistEventHandler;
import com.bitmovin.player.factories.PlaylistModule;
import com.bitmovin.player.factories.PlaylistModulePlaybackControlProvider;
import com.bitmovin.player.factories.PlaylistStoreProvider;
import com.bitmovin.player.factories.PreferencesProvider;
import com.bitmovin.player.factories.SourceEventDispatcherProvider;
import com.bitmovin.player.factories.SourceWarningHandlerProvider;
import com.bitmovin.player.factories.SubtitleCueBufferProvider;
import com.bitmovin.player.factories.SystemModule;
import com.bitmovin.player.factories.TextTrackObserverProvider;
import com.bitmovin.player.factories.TimeShiftHandlerProvider;
import com.bitmovin.player.factories.TimedCueBufferProvider;
import com.bitmovin.player.factories.VrRendererProvider;
import com.bitmovin.player.http.BandwidthMeterProvider;
import com.bitmovin.player.imageloader.ImageThumbnailLoaderFactory;
import com.bitmovin.player.licensing.ConsentControllerFactory;
import com.bitmovin.player.media.FrameRateTrackerFactory;
import com.bitmovin.player.media.MediaEventHandlerFactory;
import com.bitmovin.player.media.VideoQualityControllerFactory;
import com.bitmovin.player.media.VideoQualityObserverFactory;
import com.bitmovin.player.media.VideoTrackParserFactory;
import com.bitmovin.player.metadata.MetadataDecoderFactory;
import com.bitmovin.player.metadata.MetadataHandlerFactory;
import com.bitmovin.player.metadata.MetadataParserFactory;
import com.bitmovin.player.metadata.MetadataProcessorFactory;
import com.bitmovin.player.periodtracking.ReadingPeriodTrackerFactory;
import com.bitmovin.player.periodtracking.ReadingPeriodTrackerProxyProvider;
import com.bitmovin.player.playback.MediaSourceLoaderFactory;
import com.bitmovin.player.playback.PlaybackConfigHolderFactory;
import com.bitmovin.player.playback.PlaybackSourceConfigFactory;
import com.bitmovin.player.playback.PlaybackStateObserverFactory;
import com.bitmovin.player.render.PlaybackTimeTrackerFactory;
import com.bitmovin.player.session.SessionReporterFactory;
import com.bitmovin.player.source.DefaultConfigServiceFactory;
import com.bitmovin.player.source.DefaultPlaylistControllerFactory;
import com.bitmovin.player.source.DefaultPlaylistHandleFactory;
import com.bitmovin.player.source.LicenseKeyHolder;
import com.bitmovin.player.source.MediaOutputFactoryProvider;
import com.bitmovin.player.source.MediaSourceBuilder;
import com.bitmovin.player.source.MediaSourceBuilderFactory;
import com.bitmovin.player.source.PlaybackControl;
import com.bitmovin.player.source.PlaybackSession;
import com.bitmovin.player.source.PlaybackSessionFactory;
import com.bitmovin.player.source.PlaylistController;
import com.bitmovin.player.source.PlaylistEventCoordinator;
import com.bitmovin.player.source.PlaylistEventCoordinatorFactory;
import com.bitmovin.player.source.PlaylistHandle;
import com.bitmovin.player.source.PlaylistManager;
import com.bitmovin.player.source.PlaylistManagerFactory;
import com.bitmovin.player.source.PlaylistTransitionHandler;
import com.bitmovin.player.source.PlaylistTransitionHandlerFactory;
import com.bitmovin.player.source.SeekHandler;
import com.bitmovin.player.source.SeekHandlerFactory;
import com.bitmovin.player.source.SourceBundleFactory;
import com.bitmovin.player.source.SourceErrorHandler;
import com.bitmovin.player.source.SourceErrorHandlerFactory;
import com.bitmovin.player.source.SourceHandleFactory;
import com.bitmovin.player.source.SourceRegistryFactory;
import com.bitmovin.player.source3.PlayerStoreImplFactory;
import com.bitmovin.player.source3.PlaylistStateHolderFactory;
import com.bitmovin.player.source3.SourceStateHolderFactory;
import com.bitmovin.player.source3.SourceStoreFactory;
import com.bitmovin.player.source3.StateStoreFactory;
import com.bitmovin.player.subtitle.CueHandlerFactory;
import com.bitmovin.player.subtitle.SubtitleHandlerFactory;
import com.bitmovin.player.subtitle.SubtitleTrackControllerFactory;
import com.bitmovin.player.surface.SurfaceController;
import com.bitmovin.player.surface.SurfaceFactoryProvider;
import com.bitmovin.player.text.TextEventHandlerFactory;
import com.bitmovin.player.text.TextTrackChangeHandlerFactory;
import com.bitmovin.player.text.TextTrackIdGeneratorFactory;
import com.bitmovin.player.text.TextTrackParserFactory;
import com.bitmovin.player.text.TextTrackSelectionHandlerFactory;
import com.bitmovin.player.thumbnail.ThumbnailCacheFactory;
import com.bitmovin.player.thumbnail.ThumbnailConfigLoaderFactory;
import com.bitmovin.player.thumbnail.ThumbnailControllerFactory;
import com.bitmovin.player.thumbnail4.ThumbnailLoaderFactory;
import com.bitmovin.player.thumbnail2.ThumbnailParserFactory;
import com.bitmovin.player.timeline.LiveEdgeTrackerFactory;
import com.bitmovin.player.timeline.LiveTimeShifterFactory;
import com.bitmovin.player.timeline.PlaybackTimelineFactory;
import com.bitmovin.player.timeline.SourceTimelineFactory;
import com.bitmovin.player.timeline.SourceTimelineObserverFactory;
import com.bitmovin.player.timeline.TimeShiftHandler;
import com.bitmovin.player.timeline.TimelineCacheFactory;
import com.bitmovin.player.timeline.TimelineListenerFactory;
import com.bitmovin.player.timeline.TimelineUpdaterFactory;
import com.bitmovin.player.trackselection.BitmovinTrackSelectorFactory;
import com.bitmovin.player.trackselection.TrackSelectionFactoryProvider;
import com.bitmovin.player.trackselection.TrackSelectionHelperFactory;
import com.bitmovin.player.tracks.TrackChangeObserverFactory;
import com.bitmovin.player.tracks.TrackEventHandlerFactory;
import com.bitmovin.player.tracks.TrackFilterFactory;
import com.bitmovin.player.tracks.TrackIdGeneratorFactory;
import com.bitmovin.player.tracks.TrackParserFactory;
import com.bitmovin.player.tracks.TrackSelectionObserverFactory;
import com.bitmovin.player.tracks.TrackSelectionStateFactory;
import com.bitmovin.player.tracks.TrackStateObserverFactory;
import com.bitmovin.player.video.VideoTrackControllerFactory;
import com.bitmovin.player.video.VideoTrackMapperFactory;
import com.bitmovin.player.vr.DefaultVrApiFactory;
import com.bitmovin.player.vr.VrRendererHolderFactory;
import com.bitmovin.player.vr.VrSourceControllerFactory;
import com.bitmovin.player.vr2.DefaultVrControllerFactory;

import java.util.Objects;

/**
 * Wires the player, playlist and source scoped dependency graphs.
 */
public final class PlayerComponent4 implements PlayerComponent7 {
  /**
   * Player-wide providers. Many field names do not match the type they carry: networkClient holds
   * the HandlerEventDispatcher, loaderFactory the PlayerStoreImpl, eventDispatcher the
   * DefaultBitmovinExoPlayer, playlistStore the DrmSessionManagerCache. Wire by the type
   * parameter, not the name. Playlist and source components read these fields directly, so every
   * playlist and source built from this component shares the same player-level entries.
   */
  private he.a_2<com.bitmovin.player.drm2.DrmSessionManagerCache> playlistStore;
  private he.a_2<com.bitmovin.player.vr2.DefaultVrController> adsManager;
  private he.a_2<VrRenderer> vrRenderer;
  private he.a_2<com.bitmovin.player.vr.VrRendererHolder> pictureInPicture;
  private he.a_2<com.bitmovin.player.vr.DefaultVrApi> fullscreenController;
  private he.a_2<com.bitmovin.player.ads.AdContainerHolder> sessionTracker;
  private he.a_2<CastPlaybackController> subtitleStore;
  private he.a_2<CastControl> trackSelector;
  private he.a_2<com.bitmovin.player.core.PlayerImpl> playerHandle;
  private he.a_2<com.bitmovin.player.core2.SystemTimeSource> mediaStore;
  private he.a_2<com.bitmovin.player.core2.DisplayResolutionProvider> exoStore;
  private he.a_2<SharedPreferences> preferences;
  private he.a_2<com.bitmovin.player.core2.AppModule> resourceStore;
  private he.a_2<AssetManager> assetManager;
  private he.a_2<com.bitmovin.player.dash.ClockSynchronizedUtcListener> localeStore;
  private he.a_2<PlayerConfig> playerConfig;
  private he.a_2<Context> context;
  private he.a_2<Looper> looper;
  private he.a_2<Handler> handler;
  private he.a_2<com.bitmovin.player.events.HandlerEventDispatcher> networkClient;
  private he.a_2<com.bitmovin.player.source3.StateStoreImpl> connectivityMonitor;
  private he.a_2<com.bitmovin.player.source3.NetworkClient> bandwidthMeter;
  private he.a_2<com.bitmovin.player.source3.PlayerStoreImpl> loaderFactory;
  private he.a_2<com.bitmovin.player.source.DefaultConfigService> mediaSourceFactory;
  private he.a_2<com.bitmovin.player.errors.PlayerErrorReporter> drmManager;
  private he.a_2<com.bitmovin.player.core2.MainScopeProviderImpl> storeProvider;
  private he.a_2<LicenseKeyHolder> appModule;
  private he.a_2<com.bitmovin.player.source.MediaOutputFactory> playerSessionFactory;
  private he.a_2<com.bitmovin.player.licensing.DefaultLicensingService> analyticsSender;
  private he.a_2<com.bitmovin.player.buffer.StoreBufferApi> mediaFileLoader;
  private he.a_2<com.bitmovin.player.trackselection.ListenerAdaptiveTrackSelection.Factory> cacheFactory;
  private he.a_2<com.bitmovin.player.trackselection.BitmovinTrackSelector> cacheStore;
  private he.a_2<com.bitmovin.player.buffer2.BufferLoadControl> audioFocusController;
  private he.a_2<com.bitmovin.player.periodtracking.ReadingPeriodTracker> videoCodecCache;
  private he.a_2<com.bitmovin.player.periodtracking.ReadingPeriodTrackerProxy> surfaceManager;
  private he.a_2<com.bitmovin.player.http.ManualBandwidthMeter> qualityAdapter;
  private he.a_2<com.bitmovin.player.buffer2.DefaultBitmovinExoPlayer> eventDispatcher;
  private he.a_2<com.bitmovin.player.surface.SubtitleController> timerFactory;
  private he.a_2<com.bitmovin.player.surface.SurfaceFactory> sourceLoader;
  private he.a_2<PlaylistManager> playlistManager;
  /**
   * Same object as this. It is handed to PlaylistComponentBuilder so every playlist graph links
   * back to this exact player graph.
   */
  private final PlayerComponent4 self = this;
  /**
   * Private. The only call is in PlayerComponentBuilder.create, which null-checks context, config
   * and license key holder first. All wiring runs inside the constructor, so every field is
   * assigned before getPlayer or newPlaylistComponentBuilder can be reached.
   */
  private PlayerComponent4(SystemModule systemModule, AdsModule module,
      PlayerConfigModule playerConfigModule, Context instance, PlayerConfig instance2,
        LicenseKeyHolder instance3) {
    initialize(systemModule, module, playerConfigModule, instance, instance2, instance3);
  }
  /**
   * Each call returns a new builder. Each create call on it builds a separate player graph with
   * its own SystemModule, AdsModule and PlayerConfigModule.
   */
  public static PlayerComponent7.Factory newPlayerComponentBuilder() {
    return new PlayerComponentBuilder();
  }
  @Override
  public Player getPlayer() {
    // The Player comes from PlayerImplProvider, wired at the end of the player-wide setup below.
    return playerHandle.get();
  }
  @Override
  public PlaylistComponent3.Factory newPlaylistComponentBuilder() {
    // The builder is bound to this player graph. Playlists created from it read this component's
    // fields, so they share its handler, store, track selector and DRM cache.
    return new PlaylistComponentBuilder(self);
  }
  /**
   * Per-playlist graph, built once per PlaylistComponentBuilder.create call with a fresh
   * PlaylistModule. It reads player fields directly. This is valid because the player component
   * finishes initialize in its own constructor before any builder is handed out.
   */
  public static final class DefaultPlaylistComponent implements PlaylistComponent3 {
    private he.a_2<PlaylistConfig> playlistConfig;
    private he.a_2<com.bitmovin.player.source3.PlaylistStore> playlistStateStore;
    private he.a_2<com.bitmovin.player.source3.PlaylistStateHolder> playlistStateHolder;
    private he.a_2<com.bitmovin.player.source.DefaultPlaylistHandle> playlistHandle;
    private he.a_2<com.bitmovin.player.source.SourceRegistry> sourceRegistry;
    private he.a_2<com.bitmovin.player.trackselection.TrackSelectionHelper> trackSelectionHelper;
    private he.a_2<MediaSourceBuilder> mediaSourceBuilder;
    private he.a_2<com.bitmovin.player.buffer.BufferLevelProvider> bufferLevelProvider;
    private he.a_2<com.bitmovin.player.timeline.TimelineCache> timelineCache;
    private he.a_2<com.bitmovin.player.timeline.PlaybackTimeline> playbackTimeline;
    private he.a_2<com.bitmovin.player.timeline.TimelineListener> timelineListener;
    private he.a_2<com.bitmovin.player.timeline.LiveEdgeTracker> liveEdgeTracker;
    private he.a_2<PlaylistTransitionHandler> playlistTransitionHandler;
    private he.a_2<PlaybackSession> playbackSession;
    private he.a_2<PlaybackControl> playbackControl;
    private he.a_2<com.bitmovin.player.audio.AudioController> audioController;
    private he.a_2<com.bitmovin.player.media.VideoQualityController> videoQualityController;
    private he.a_2<com.bitmovin.player.video.VideoTrackController> videoTrackController;
    private he.a_2<com.bitmovin.player.ads.AdEventRelay> adEventRelay;
    private he.a_2<com.bitmovin.player.ads.AdScheduler> adScheduler;
    private he.a_2<com.bitmovin.player.ads.AdPlaybackTracker> adPlaybackTracker;
    private he.a_2<com.bitmovin.player.media.FrameRateTracker> frameRateTracker;
    private he.a_2<com.bitmovin.player.render.PlaybackTimeTracker> playbackTimeTracker;
    private he.a_2<com.bitmovin.player.vr.VrSourceController> vrSourceController;
    private he.a_2<PlaylistEventCoordinator> playlistEventCoordinator;
    private he.a_2<com.bitmovin.player.session.SessionReporter> sessionReporter;
    private he.a_2<com.bitmovin.player.viewport.ViewportController> viewportController;
    private he.a_2<SourceErrorHandler> sourceErrorHandler;
    private he.a_2<TimeShiftHandler> timeShiftHandler;
    private he.a_2<PlaybackControl> modulePlaybackControl;
    private he.a_2<com.bitmovin.player.timeline.TimelineUpdater> timelineUpdater;
    private he.a_2<SeekHandler> seekHandler;
    private he.a_2<com.bitmovin.player.timeline.LiveTimeShifter> liveTimeShifter;
    private he.a_2<com.bitmovin.player.cast.CastSessionHandler> castSessionHandler;
    private he.a_2<com.bitmovin.player.viewport.ViewportSourceLoader> viewportSourceLoader;
    private he.a_2<com.bitmovin.player.buffer.BufferApi> bufferApi;
    private he.a_2<com.bitmovin.player.buffer.BufferController> bufferController;
    private he.a_2<com.bitmovin.player.subtitle.SubtitleTrackController> subtitleTrackController;
    private he.a_2<com.bitmovin.player.playback.PlaybackStateObserver> playbackStateObserver;
    private he.a_2<com.bitmovin.player.tracks.TrackChangeObserver> trackChangeObserver;
    private he.a_2<com.bitmovin.player.audio.AudioTrackObserver> audioTrackObserver;
    private he.a_2<com.bitmovin.player.source.SourceWarningHandler> sourceWarningHandler;
    private he.a_2<CastEventHandler> castEventHandler;
    private he.a_2<com.bitmovin.player.audio.AudioQualityObserver> audioQualityObserver;
    private he.a_2<com.bitmovin.player.text.TextTrackObserver> textTrackObserver;
    private he.a_2<com.bitmovin.player.source.DefaultPlaylistController> playlistController;
    private he.a_2<com.bitmovin.player.cast.CastSourceBridge> castSourceBridge;
    private he.a_2<com.bitmovin.player.core2.ScopeProvider> scopeProvider;
    private he.a_2<com.bitmovin.player.drm2.DrmSessionManagerProvider> drmSessionManagerProvider;
    private final DefaultPlaylistComponent self = this;
    private final PlayerComponent4 playerComponent;

    private DefaultPlaylistComponent(PlayerComponent4 playerComponent, PlaylistModule playlistModule,
        PlaylistConfig instance) {
      // Must be set before initialize, which reads playerComponent on nearly every line. Reversing
      // the two lines would throw a NullPointerException on the first player field access.
      this.playerComponent = playerComponent;
      initialize(playlistModule, instance);
    }

    /**
     * Each factory receives the field values current at the time of the call. Any field passed as
     * an argument must already be assigned above that line, or the factory receives null. Keep
     * dependencies above their users when reordering.
     */
    private void initialize(final PlaylistModule playlistModule, final PlaylistConfig instance) {
      // A null config fails here, before any playlist field is assigned.
      // PlaylistComponentBuilder.create has already checked it, so this check only matters for
      // other callers.
      Objects.requireNonNull(instance, "instance cannot be null");
      this.playlistConfig = new be.b_2<>(instance);
      // The playlist state store is built from both the player config and this playlist's config.
      // The state holder then combines it with the player-wide PlayerStoreImpl held in
      // loaderFactory.
      this.playlistStateStore = be.a_2.a(PlaylistStoreProvider.create(playerComponent.playerConfig, playlistConfig));
      this.playlistStateHolder = be.a_2.a(PlaylistStateHolderFactory.create(playerComponent.loaderFactory, playlistStateStore));
      // playlistHandle must precede sourceRegistry, which takes it along with the state holder.
      this.playlistHandle = be.a_2.a(DefaultPlaylistHandleFactory.create(playerComponent.networkClient, (he.a_2) playlistStateHolder, playlistConfig));
      this.sourceRegistry = be.a_2.a(SourceRegistryFactory.create((he.a_2) playlistStateHolder, (he.a_2) playlistHandle));
      this.trackSelectionHelper = be.a_2.a(TrackSelectionHelperFactory.create(playerComponent.loaderFactory, (he.a_2) sourceRegistry));
      // Uses the player-wide track selector (cacheStore) and the DefaultBitmovinExoPlayer
      // (eventDispatcher). All playlists build media sources against the same player instance.
      this.mediaSourceBuilder = be.a_2.a(MediaSourceBuilderFactory.create(playerComponent.context, playerComponent.playerConfig, (he.a_2) sourceRegistry, playerComponent.cacheStore, (he.a_2) trackSelectionHelper, playerComponent.eventDispatcher));
      this.bufferLevelProvider = be.a_2.a(BufferLevelProviderFactory.create((he.a_2) sourceRegistry));
      this.timelineCache = be.a_2.a(TimelineCacheFactory.create((he.a_2) playlistStateHolder, playerComponent.eventDispatcher, playerComponent.mediaStore, playerComponent.storeProvider, playerComponent.playerConfig));
      // Needs bufferLevelProvider and timelineCache from the two lines above. Those in turn need
      // sourceRegistry and playlistStateHolder.
      this.playbackTimeline = be.a_2.a(PlaybackTimelineFactory.create(playerComponent.storeProvider, (he.a_2) playlistStateHolder, playerComponent.networkClient, playerComponent.mediaSourceFactory, bufferLevelProvider, playerComponent.eventDispatcher, playerComponent.mediaStore, (he.a_2) timelineCache));
      this.timelineListener = be.a_2.a(TimelineListenerFactory.create((he.a_2) playlistStateHolder, (he.a_2) sourceRegistry, playerComponent.eventDispatcher));
      this.liveEdgeTracker = be.a_2.a(LiveEdgeTrackerFactory.create(playerComponent.storeProvider, (he.a_2) playlistStateHolder, playerComponent.playerConfig, playerComponent.networkClient));
      // Depends on playbackTimeline, and is itself required by playbackSession on the next line.
      // The order 309, 312, 313 is fixed.
      this.playlistTransitionHandler = be.a_2.a(PlaylistTransitionHandlerFactory.create((he.a_2) playlistStateHolder, (he.a_2) sourceRegistry, (he.a_2) playbackTimeline));
      this.playbackSession = be.a_2.a(PlaybackSessionFactory.create(playerComponent.storeProvider, (he.a_2) playlistStateHolder, playerComponent.networkClient, playerComponent.mediaSourceFactory, playerComponent.drmManager, (he.a_2) playbackTimeline, playerComponent.eventDispatcher, (he.a_2) sourceRegistry, (he.a_2) playlistTransitionHandler));
      // playbackControl is derived from this playlist's session and timeline. It is a different
      // PlaybackControl entry from modulePlaybackControl below.
      this.playbackControl = be.a_2.a(PlaybackControlProvider.create(playbackSession, (he.a_2) playbackTimeline));
      this.audioController = be.a_2.a(AudioControllerFactory.create(playerComponent.networkClient, (he.a_2) playbackTimeline, playerComponent.eventDispatcher));
      this.videoQualityController = be.a_2.a(VideoQualityControllerFactory.create(playerComponent.networkClient, playerComponent.exoStore, (he.a_2) sourceRegistry, playerComponent.mediaSourceFactory, playerComponent.eventDispatcher, playerComponent.cacheStore, playerComponent.cacheFactory, playerComponent.handler));
      this.videoTrackController = be.a_2.a(VideoTrackControllerFactory.create(playerComponent.networkClient, (he.a_2) sourceRegistry, playerComponent.mediaSourceFactory, playerComponent.eventDispatcher, playerComponent.cacheStore, playerComponent.cacheFactory, playerComponent.handler));
      this.adEventRelay = be.a_2.a(AdEventRelayFactory.create(playerComponent.networkClient));
      // sessionTracker carries the AdContainerHolder from the player's AdsModule, so the ad
      // container is player-wide while the scheduler is per playlist.
      this.adScheduler = be.a_2.a(AdSchedulerFactory.create(playerComponent.storeProvider, playerComponent.context, (he.a_2) playlistStateHolder, playerComponent.networkClient, playerComponent.mediaSourceFactory, (he.a_2) playbackTimeline, playbackControl, (he.a_2) adEventRelay, playerComponent.sessionTracker));
      this.adPlaybackTracker = be.a_2.a(AdPlaybackTrackerFactory.create(playerComponent.storeProvider, (he.a_2) playlistStateHolder, (he.a_2) adScheduler));
      this.frameRateTracker = be.a_2.a(FrameRateTrackerFactory.create(playerComponent.eventDispatcher, playerComponent.mediaStore));
      this.playbackTimeTracker = be.a_2.a(PlaybackTimeTrackerFactory.create((he.a_2) playbackTimeline));
      this.vrSourceController = be.a_2.a(VrSourceControllerFactory.create(playerComponent.networkClient, (he.a_2) sourceRegistry, playerComponent.adsManager, playerComponent.fullscreenController, playerComponent.pictureInPicture));
      // Takes almost every playlist controller built so far, positionally. Every argument must be
      // assigned above this line. fullscreenController here is the player-wide DefaultVrApi.
      this.playlistEventCoordinator = be.a_2.a(PlaylistEventCoordinatorFactory.create((he.a_2) playlistStateHolder, playerComponent.networkClient, playerComponent.mediaSourceFactory, (he.a_2) playbackTimeline, (he.a_2) timelineListener, liveEdgeTracker, playbackControl, (he.a_2) audioController, (he.a_2) videoQualityController, (he.a_2) videoTrackController, (he.a_2) adScheduler, adPlaybackTracker, (he.a_2) frameRateTracker, (he.a_2) playbackTimeTracker, (he.a_2) vrSourceController, playerComponent.fullscreenController, playerComponent.cacheStore, playerComponent.eventDispatcher));
      this.sessionReporter = be.a_2.a(SessionReporterFactory.create(playerComponent.storeProvider, (he.a_2) playlistStateHolder, playerComponent.networkClient, playerComponent.appModule, playerComponent.mediaSourceFactory, playerComponent.preferences, playerComponent.playerSessionFactory, playerComponent.mediaStore));
      this.viewportController = be.a_2.a(ViewportControllerFactory.create((he.a_2) playlistStateHolder, playerComponent.eventDispatcher, playerComponent.networkClient, (he.a_2) sourceRegistry));
      this.sourceErrorHandler = be.a_2.a(SourceErrorHandlerFactory.create((he.a_2) playlistStateHolder, playerComponent.networkClient, playerComponent.eventDispatcher));
      // Supplied by this playlist's PlaylistModule, which is a new instance per playlist. Like the
      // other module-backed entries, the provider is stored as returned rather than passed through
      // be.a_2.a. Must be assigned before seekHandler.
      this.timeShiftHandler = TimeShiftHandlerProvider.create(playlistModule);
      this.modulePlaybackControl = PlaylistModulePlaybackControlProvider.create(playlistModule);
      this.timelineUpdater = be.a_2.a(TimelineUpdaterFactory.create(playerComponent.storeProvider, (he.a_2) playlistStateHolder, (he.a_2) timelineListener, (he.a_2) playbackTimeline));
      // Receives two PlaybackControl entries, playbackControl from the session and
      // modulePlaybackControl from the module, in that order. Both have the same type, so swapping
      // them still type-checks.
      this.seekHandler = be.a_2.a(SeekHandlerFactory.create(playerComponent.storeProvider, (he.a_2) playlistStateHolder, playerComponent.networkClient, (he.a_2) playbackTimeline, timeShiftHandler, playbackControl, modulePlaybackControl, (he.a_2) timelineUpdater));
      this.liveTimeShifter = be.a_2.a(LiveTimeShifterFactory.create(playerComponent.storeProvider, (he.a_2) playlistStateHolder, playerComponent.networkClient, (he.a_2) sourceRegistry, playerComponent.eventDispatcher, (he.a_2) timelineUpdater));
      // The same object is stored in castSessionHandler and passed to viewportSourceLoader as a
      // CastSessionHandlerProvider. This cast holds only while CastSessionHandlerProvider.create
      // returns that type.
      CastSessionHandlerProvider castSessionHandlerFactory = (CastSessionHandlerProvider) (this.castSessionHandler = CastSessionHandlerProvider.create(playlistModule));
      // Gets the same pair of PlaybackControl entries as seekHandler, in the same order.
      this.viewportSourceLoader = be.a_2.a(ViewportSourceLoaderFactory.create((he.a_2) playlistStateHolder, (he.a_2) playlistHandle, (he.a_2) sourceRegistry, mediaSourceBuilder, castSessionHandlerFactory, playbackControl, modulePlaybackControl));
      this.bufferApi = be.a_2.a(BufferApiFactory.create((he.a_2) sourceRegistry, playerComponent.mediaFileLoader));
      // audioFocusController holds the player-wide BufferLoadControl, so buffer settings changed
      // through one playlist act on the shared load control.
      this.bufferController = be.a_2.a(BufferControllerFactory.create(playerComponent.storeProvider, (he.a_2) playlistStateHolder, playerComponent.audioFocusController));
      this.subtitleTrackController = be.a_2.a(SubtitleTrackControllerFactory.create(playerComponent.storeProvider, (he.a_2) playlistStateHolder, playerComponent.networkClient, (he.a_2) sourceRegistry, playerComponent.eventDispatcher, (he.a_2) playbackTimeline));
      this.playbackStateObserver = be.a_2.a(PlaybackStateObserverFactory.create((he.a_2) playlistStateHolder, (he.a_2) sourceRegistry, playerComponent.eventDispatcher));
      this.trackChangeObserver = be.a_2.a(TrackChangeObserverFactory.create(playerComponent.storeProvider, (he.a_2) playlistStateHolder, (he.a_2) sourceRegistry, playerComponent.networkClient, playerComponent.eventDispatcher));
      this.audioTrackObserver = be.a_2.a(AudioTrackObserverFactory.create((he.a_2) playlistStateHolder, playerComponent.storeProvider, (he.a_2) audioController));
      // Four more module-backed entries. They are per playlist because the PlaylistModule is per
      // playlist.
      this.sourceWarningHandler = SourceWarningHandlerProvider.create(playlistModule);
      this.castEventHandler = CastEventHandlerProvider.create(playlistModule);
      this.audioQualityObserver = AudioQualityObserverProvider.create(playlistModule);
      this.textTrackObserver = TextTrackObserverProvider.create(playlistModule);
      // The last consumer, taking 26 providers positionally. Several share a type, so only the
      // argument position keeps them apart. trackSelector here is the player-wide CastControl, not
      // a track selector.
      this.playlistController = be.a_2.a(DefaultPlaylistControllerFactory.create(playlistConfig, (he.a_2) playlistStateHolder, playerComponent.networkClient, (he.a_2) playlistHandle, (he.a_2) sourceRegistry, mediaSourceBuilder, playlistEventCoordinator, (he.a_2) sessionReporter, (he.a_2) viewportController, sourceErrorHandler, seekHandler, liveTimeShifter, (he.a_2) viewportSourceLoader, (he.a_2) bufferApi, bufferController, (he.a_2) subtitleTrackController, playbackStateObserver, trackChangeObserver, audioTrackObserver, (he.a_2) timelineUpdater, playerComponent.trackSelector, castSessionHandler, sourceWarningHandler, castEventHandler, audioQualityObserver, textTrackObserver));
      this.castSourceBridge = CastSourceBridgeProvider.create(playlistModule);
      // scopeProvider and drmSessionManagerProvider are not read by any playlist entry. Source
      // components use them (thumbnails, metadata parsing, playback source config), and they exist
      // by the time newSourceComponentBuilder is reachable.
      this.scopeProvider = be.a_2.a(ScopeProviderFactory.create());
      // playlistStore holds the DrmSessionManagerCache created once per player. Every playlist's
      // provider therefore draws on one shared cache.
      this.drmSessionManagerProvider = be.a_2.a(DrmSessionManagerProviderFactory.create(playerComponent.playlistStore, playerComponent.context, playerComponent.mediaSourceFactory));
    }

    @Override
    public PlaylistHandle getPlaylistHandle() {
      return playlistHandle.get();
    }

    @Override
    public PlaylistController getPlaylistController() {
      return playlistController.get();
    }

    @Override
    public SourceComponent.Factory newSourceComponentBuilder() {
      // The builder captures both parent graphs. Each source component reads playlist fields such
      // as sourceRegistry, playlistStateHolder and playbackTimeline.
      return new SourceComponentBuilder(playerComponent, self);
    }
  }
  /**
   * Same rule as the playlist setup: a field must be assigned above any line that passes it, or
   * the factory receives null. The license key holder is checked only after several entries are
   * built, so a null holder fails partway through. The constructor then throws and the half-built
   * component is not returned.
   */
  private void initialize(final SystemModule systemModule, final AdsModule module,
      final PlayerConfigModule playerConfigModule, final Context instance,
        final PlayerConfig instance2, final LicenseKeyHolder instance3) {
    Objects.requireNonNull(instance2, "instance cannot be null");
    // The config is checked before the context. With both null, the failure happens here, and all
    // three checks carry the same message.
    this.playerConfig = new be.b_2<>(instance2);
    Objects.requireNonNull(instance, "instance cannot be null");
    this.context = new be.b_2<>(instance);
    // looper comes from the context through the SystemModule, and handler is built on that looper.
    // networkClient (HandlerEventDispatcher) is built on the handler and is passed to most
    // components, so these three lines must stay first.
    this.looper = be.a_2.a(LooperProvider.create(systemModule, context));
    this.handler = be.a_2.a(HandlerProvider.create(systemModule, looper));
    this.networkClient = be.a_2.a(HandlerEventDispatcherFactory.create(handler));
    this.connectivityMonitor = be.a_2.a(StateStoreFactory.create());
    this.bandwidthMeter = be.a_2.a(PlaylistEventHandler.create(playerConfig));
    // loaderFactory (PlayerStoreImpl) combines the StateStoreImpl in connectivityMonitor with the
    // NetworkClient in bandwidthMeter, so both must precede it.
    this.loaderFactory = be.a_2.a(PlayerStoreImplFactory.create((he.a_2) connectivityMonitor, (he.a_2) bandwidthMeter));
    this.mediaSourceFactory = be.a_2.a(DefaultConfigServiceFactory.create(context, playerConfig));
    this.drmManager = be.a_2.a(PlayerErrorReporterFactory.create(context, (he.a_2) networkClient));
    this.storeProvider = be.a_2.a(MainScopeProviderImplFactory.create());
    Objects.requireNonNull(instance3, "instance cannot be null");
    this.appModule = new be.b_2<>(instance3);
    this.playerSessionFactory = be.a_2.a(MediaOutputFactoryProvider.create((he.a_2) storeProvider));
    // analyticsSender holds the DefaultLicensingService. It needs the license key holder
    // (appModule) and playerSessionFactory, so it must follow both.
    this.analyticsSender = be.a_2.a(ConsentControllerFactory.create((he.a_2) storeProvider, (he.a_2) networkClient, appModule, (he.a_2) mediaSourceFactory, (he.a_2) drmManager, (he.a_2) playerSessionFactory));
    this.mediaFileLoader = be.a_2.a(BufferApiProvider.create((he.a_2) loaderFactory));
    this.cacheFactory = be.a_2.a(TrackSelectionFactoryProvider.create());
    // cacheStore (BitmovinTrackSelector) is built from the adaptive selection factory in
    // cacheFactory. Video quality and track controllers later take both.
    this.cacheStore = be.a_2.a(BitmovinTrackSelectorFactory.create(cacheFactory));
    this.audioFocusController = be.a_2.a(BufferLoadControlFactory.create());
    this.videoCodecCache = be.a_2.a(ReadingPeriodTrackerFactory.create());
    // surfaceManager (ReadingPeriodTrackerProxy) wraps videoCodecCache (ReadingPeriodTracker), so
    // the tracker must come first.
    this.surfaceManager = be.a_2.a(ReadingPeriodTrackerProxyProvider.create(videoCodecCache));
    this.qualityAdapter = be.a_2.a(BandwidthMeterProvider.create());
    // eventDispatcher holds the DefaultBitmovinExoPlayer. It needs the handler, store, track
    // selector, load control, reading period proxy, bandwidth meter and config service, all
    // assigned above.
    this.eventDispatcher = be.a_2.a(PlayerImplFactory.create(context, handler, (he.a_2) loaderFactory, cacheStore, audioFocusController, surfaceManager, (he.a_2) qualityAdapter, (he.a_2) mediaSourceFactory));
    this.timerFactory = be.a_2.a(SurfaceController.create());
    // sourceLoader holds the SurfaceFactory, built on the SubtitleController in timerFactory.
    // localeStore depends on it further down.
    this.sourceLoader = be.a_2.a(SurfaceFactoryProvider.create((he.a_2) networkClient, (he.a_2) mediaSourceFactory, (he.a_2) timerFactory));
    this.playlistManager = be.a_2.a(PlaylistManagerFactory.create((he.a_2) storeProvider, (he.a_2) loaderFactory, (he.a_2) networkClient, (he.a_2) eventDispatcher));
    // One DrmSessionManagerCache per player. Each playlist's DrmSessionManagerProvider reads this
    // field, so the cache outlives individual playlists.
    this.playlistStore = be.a_2.a(DrmSessionManagerCacheFactory.create());
    // VR chain with a fixed order. adsManager is the DefaultVrController, pictureInPicture is the
    // VrRendererHolder around vrRenderer, and fullscreenController is the DefaultVrApi built on
    // both.
    this.adsManager = be.a_2.a(DefaultVrControllerFactory.create(context, (he.a_2) networkClient));
    this.vrRenderer = be.a_2.a(VrRendererProvider.create());
    this.pictureInPicture = be.a_2.a(VrRendererHolderFactory.create(vrRenderer));
    this.fullscreenController = be.a_2.a(DefaultVrApiFactory.create((he.a_2) networkClient, (he.a_2) adsManager, (he.a_2) pictureInPicture));
    // These three come from module objects created fresh in PlayerComponentBuilder.create, so they
    // are per player.
    this.sessionTracker = be.a_2.a(AdapterProvider.create(module));
    this.subtitleStore = be.a_2.a(CastProvider.create(playerConfigModule));
    this.trackSelector = be.a_2.a(CastControlProvider.create(playerConfigModule));
    // Assigned after everything the Player takes. There are sixteen positional arguments, several
    // of which are cast to a raw type, so a misordered argument is not rejected at compile time.
    this.playerHandle = be.a_2.a(PlayerImplProvider.create(playerConfig, handler, (he.a_2) networkClient, (he.a_2) loaderFactory, (he.a_2) mediaSourceFactory, (he.a_2) drmManager, (he.a_2) analyticsSender, (he.a_2) mediaFileLoader, (he.a_2) eventDispatcher, (he.a_2) sourceLoader, playlistManager, playlistStore, (he.a_2) fullscreenController, sessionTracker, subtitleStore, (he.a_2) trackSelector));
    // Assigned after playerHandle because the Player does not take them. Only playlist and source
    // components read them, and those can be created only after this constructor returns. To pass
    // one of them to the Player, move its assignment above the playerHandle line.
    this.mediaStore = be.a_2.a(SystemTimeSourceFactory.create());
    this.exoStore = be.a_2.a(ResolutionProviderFactory.create(context));
    this.preferences = be.a_2.a(PreferencesProvider.create(systemModule, context));
    this.resourceStore = be.a_2.a(AppModuleProvider.create());
    this.assetManager = be.a_2.a(AssetsProvider.create(systemModule, context));
    // localeStore (ClockSynchronizedUtcListener) needs sourceLoader. Each source's manifest data
    // source provider reads it.
    this.localeStore = be.a_2.a(ClockSynchronizedUtcListenerFactory.create((he.a_2) sourceLoader));
  }

  /**
   * Per-source graph, keyed by a source id and an event emitter. It reads fields of both the
   * player and the playlist component, so entries such as sourceRegistry, playbackTimeline and the
   * DRM cache are shared by every source in the playlist.
   */
  public static final class DefaultSourceComponent implements SourceComponent {
    private he.a_2<String> sourceId;
    private he.a_2<com.bitmovin.player.source3.SourceStore> sourceStore;
    private he.a_2<com.bitmovin.player.source3.SourceStateHolder> sourceStateHolder;
    private he.a_2<EventEmitter> eventEmitter;
    private he.a_2<com.bitmovin.player.events.SourceEventDispatcher> sourceEventDispatcher;
    private he.a_2<com.bitmovin.player.track.SourceTimeline> sourceTimeline;
    private he.a_2<com.bitmovin.player.source.SourceHandle> sourceHandle;
    private he.a_2<com.bitmovin.player.errors.SourceErrorReporter> sourceErrorReporter;
    private he.a_2<com.bitmovin.player.tracks.TrackFilter> trackFilter;
    private he.a_2<com.bitmovin.player.media.VideoTrackParser> videoTrackParser;
    private he.a_2<com.bitmovin.player.tracks.TrackIdGenerator> trackIdGenerator;
    private he.a_2<com.bitmovin.player.audio.AudioTrackParser> audioTrackParser;
    private he.a_2<com.bitmovin.player.video.VideoTrackMapper> videoTrackMapper;
    private he.a_2<com.bitmovin.player.text.TextTrackIdGenerator> textTrackIdGenerator;
    private he.a_2<com.bitmovin.player.text.TextTrackParser> textTrackParser;
    private he.a_2<com.bitmovin.player.tracks.TrackParser> trackParser;
    private he.a_2<com.bitmovin.player.playback.PlaybackConfigHolder> playbackConfigHolder;
    private he.a_2<com.bitmovin.player.buffer.SourceBufferTracker> sourceBufferTracker;
    private he.a_2<com.bitmovin.player.buffer.SourceBufferController> sourceBufferController;
    private he.a_2<com.bitmovin.player.tracks.TrackSelectionState> trackSelectionState;
    private he.a_2<com.bitmovin.player.playback.MediaSourceLoader> mediaSourceLoader;
    private he.a_2<com.bitmovin.player.thumbnail.ThumbnailCache> thumbnailCache;
    private he.a_2<com.bitmovin.player.thumbnail.ThumbnailConfigLoader> thumbnailConfigLoader;
    private he.a_2<ac.f_2> parser;
    private he.a_2<com.bitmovin.player.thumbnail2.ThumbnailParser> thumbnailParser;
    private he.a_2<com.bitmovin.player.thumbnailloader.ThumbnailLoader> thumbnailLoader;
    private he.a_2<com.bitmovin.player.imageloader.ImageThumbnailLoader> imageThumbnailLoader;
    private he.a_2<com.bitmovin.player.thumbnail.ThumbnailController> thumbnailController;
    private he.a_2<com.bitmovin.player.core2.DataBuffer<com.bitmovin.player.subtitle.SubtitleCue>> subtitleCueBuffer;
    private he.a_2<com.bitmovin.player.core2.DataBuffer<com.bitmovin.player.subtitle.SubtitleCue>> metadataCueBuffer;
    private he.a_2<com.bitmovin.player.core2.DataBuffer<com.bitmovin.player.subtitle.SubtitleCue>> timedCueBuffer;
    private he.a_2<BufferGroup<com.bitmovin.player.subtitle.SubtitleCue>> cueBufferGroup;
    private he.a_2<com.bitmovin.player.datasource.DataSourceFactoryBuilder> dataSourceFactoryBuilder;
    private he.a_2<com.bitmovin.player.datasource.ManifestDataSourceProvider> manifestDataSourceProvider;
    private he.a_2<com.bitmovin.player.datasource.DataSourceErrorHandler> dataSourceErrorHandler;
    private he.a_2<com.bitmovin.player.tracks.TrackEventHandler> trackEventHandler;
    private he.a_2<com.bitmovin.player.source4.MediaSourceProvider> mediaSourceProvider;
    private he.a_2<com.bitmovin.player.media.MediaEventHandler> mediaEventHandler;
    private he.a_2<com.bitmovin.player.subtitle.SubtitleHandler> subtitleHandler;
    private he.a_2<com.bitmovin.player.subtitle.CueHandler> cueHandler;
    private he.a_2<com.bitmovin.player.metadata.MetadataParser> metadataParser;
    private he.a_2<com.bitmovin.player.metadata.MetadataDecoder> metadataDecoder;
    private he.a_2<com.bitmovin.player.metadata.MetadataProcessor> metadataProcessor;
    private he.a_2<com.bitmovin.player.metadata.MetadataHandler> metadataHandler;
    private he.a_2<com.bitmovin.player.timeline.SourceTimelineObserver> sourceTimelineObserver;
    private he.a_2<com.bitmovin.player.drm2.DrmEventHandler> drmEventHandler;
    private he.a_2<com.bitmovin.player.playback.PlaybackSourceConfig> playbackSourceConfig;
    private he.a_2<com.bitmovin.player.buffer.BufferHealthMonitor> bufferHealthMonitor;
    private he.a_2<com.bitmovin.player.buffer.BufferStateObserver> bufferStateObserver;
    private he.a_2<com.bitmovin.player.tracks.TrackStateObserver> trackStateObserver;
    private he.a_2<com.bitmovin.player.tracks.TrackSelectionObserver> trackSelectionObserver;
    private he.a_2<com.bitmovin.player.media.VideoQualityObserver> videoQualityObserver;
    private he.a_2<com.bitmovin.player.audio.AudioEventHandler> audioEventHandler;
    private he.a_2<com.bitmovin.player.audio.AudioQualityHandler> audioQualityHandler;
    private he.a_2<com.bitmovin.player.audio.AudioTrackSelectionHandler> audioTrackSelectionHandler;
    private he.a_2<com.bitmovin.player.text.TextEventHandler> textEventHandler;
    private he.a_2<com.bitmovin.player.text.TextTrackChangeHandler> textTrackChangeHandler;
    private he.a_2<com.bitmovin.player.text.TextTrackSelectionHandler> textTrackSelectionHandler;
    private he.a_2<com.bitmovin.player.source.SourceBundle> sourceBundle;
    private final DefaultSourceComponent self = this;
    private final PlayerComponent4 playerComponent;
    private final DefaultPlaylistComponent playlistComponent;

    /**
     * Same ordering rule as the parents: an argument must be assigned above its use. The id is
     * null-checked before the emitter, so a null emitter fails after the store and state holder
     * exist.
     */
    private void initialize(final String id, final EventEmitter emitter) {
      Objects.requireNonNull(id, "instance cannot be null");
      // The id is passed to most per-source factories, tying each built object to this one source.
      this.sourceId = new be.b_2<>(id);
      this.sourceStore = be.a_2.a(SourceStoreFactory.create(sourceId));
      // This source's state holder sits under the playlist's state holder, so playlist state must
      // already exist. The constructor guarantees this.
      this.sourceStateHolder = be.a_2.a(SourceStateHolderFactory.create(playlistComponent.playlistStateHolder, sourceStore));
      Objects.requireNonNull(emitter, "instance cannot be null");
      this.eventEmitter = new be.b_2<>(emitter);
      // Per-source events go through this source's emitter together with the player-wide
      // HandlerEventDispatcher.
      this.sourceEventDispatcher = be.a_2.a(SourceEventDispatcherProvider.create(eventEmitter, playerComponent.networkClient));
      this.sourceTimeline = be.a_2.a(SourceTimelineFactory.create(sourceId, (he.a_2) sourceEventDispatcher, playerComponent.eventDispatcher));
      this.sourceHandle = be.a_2.a(SourceHandleFactory.create(sourceId, sourceEventDispatcher, (he.a_2) sourceStateHolder, playlistComponent.sourceRegistry));
      this.sourceErrorReporter = be.a_2.a(SourceErrorReporterFactory.create(playerComponent.context, sourceEventDispatcher));
      this.trackFilter = be.a_2.a(TrackFilterFactory.create(playerComponent.mediaSourceFactory));
      this.videoTrackParser = be.a_2.a(VideoTrackParserFactory.create(sourceId, (he.a_2) sourceErrorReporter, (he.a_2) trackFilter, playlistComponent.sourceRegistry));
      this.trackIdGenerator = be.a_2.a(TrackIdGeneratorFactory.create());
      this.audioTrackParser = be.a_2.a(AudioTrackParserFactory.create(playerComponent.playerConfig, sourceId, playlistComponent.sourceRegistry, (he.a_2) trackIdGenerator));
      // Stored as returned rather than passed through be.a_2.a. It must precede textTrackParser,
      // which takes it.
      this.videoTrackMapper = VideoTrackMapperFactory.create(sourceId, playlistComponent.sourceRegistry, (he.a_2) trackFilter, (he.a_2) sourceErrorReporter);
      this.textTrackIdGenerator = be.a_2.a(TextTrackIdGeneratorFactory.create());
      this.textTrackParser = be.a_2.a(TextTrackParserFactory.create(sourceId, playlistComponent.sourceRegistry, (he.a_2) videoTrackMapper, (he.a_2) sourceErrorReporter, (he.a_2) textTrackIdGenerator));
      // Requires the video, audio and text parsers built above.
      this.trackParser = be.a_2.a(TrackParserFactory.create(sourceId, (he.a_2) sourceStateHolder, (he.a_2) videoTrackParser, (he.a_2) audioTrackParser, (he.a_2) textTrackParser, playerComponent.cacheStore, playerComponent.eventDispatcher));
      this.playbackConfigHolder = be.a_2.a(PlaybackConfigHolderFactory.create(playerComponent.mediaSourceFactory));
      this.sourceBufferTracker = be.a_2.a(SourceBufferTrackerFactory.create(sourceId, (he.a_2) sourceTimeline, (he.a_2) playbackConfigHolder, playerComponent.eventDispatcher));
      this.sourceBufferController = be.a_2.a(SourceBufferControllerFactory.create(sourceId, (he.a_2) sourceStateHolder, playerComponent.storeProvider, (he.a_2) sourceBufferTracker, playerComponent.eventDispatcher, playerComponent.resourceStore));
      this.trackSelectionState = be.a_2.a(TrackSelectionStateFactory.create(sourceId, (he.a_2) sourceStateHolder, (he.a_2) textTrackIdGenerator));
      // mediaSourceLoader needs sourceHandle, trackParser, sourceBufferController and
      // trackSelectionState. It is in turn needed by mediaSourceProvider and sourceBundle.
      this.mediaSourceLoader = be.a_2.a(MediaSourceLoaderFactory.create(sourceId, playerComponent.storeProvider, (he.a_2) sourceStateHolder, playerComponent.eventDispatcher, (he.a_2) sourceHandle, (he.a_2) trackParser, (he.a_2) sourceBufferController, (he.a_2) trackSelectionState));
      this.thumbnailCache = be.a_2.a(ThumbnailCacheFactory.create());
      this.thumbnailConfigLoader = be.a_2.a(ThumbnailConfigLoaderFactory.create(playerComponent.assetManager, playerComponent.storeProvider));
      this.parser = be.a_2.a(ParserProvider.create());
      this.thumbnailParser = be.a_2.a(ThumbnailParserFactory.create(parser));
      this.thumbnailLoader = be.a_2.a(ThumbnailLoaderFactory.create((he.a_2) thumbnailConfigLoader, (he.a_2) thumbnailParser, (he.a_2) sourceErrorReporter));
      this.imageThumbnailLoader = be.a_2.a(ImageThumbnailLoaderFactory.create(playerComponent.storeProvider, (he.a_2) thumbnailConfigLoader, (he.a_2) sourceErrorReporter, playlistComponent.scopeProvider));
      this.thumbnailController = be.a_2.a(ThumbnailControllerFactory.create(sourceId, playerComponent.storeProvider, (he.a_2) sourceStateHolder, playlistComponent.sourceRegistry, playerComponent.eventDispatcher, playerComponent.exoStore, (he.a_2) sourceErrorReporter, (he.a_2) thumbnailCache, thumbnailLoader, imageThumbnailLoader, playlistComponent.scopeProvider));
      // Three buffers of the same element type, told apart only by argument position.
      // subtitleCueBuffer goes to cueHandler, timedCueBuffer to subtitleHandler, and
      // metadataCueBuffer to metadataHandler. Swapping them still type-checks.
      this.subtitleCueBuffer = be.a_2.a(SubtitleCueBufferProvider.create());
      this.metadataCueBuffer = be.a_2.a(MetadataCueBufferProvider.create());
      this.timedCueBuffer = be.a_2.a(TimedCueBufferProvider.create());
      this.cueBufferGroup = be.a_2.a(CueBufferGroupProvider.create(subtitleCueBuffer, metadataCueBuffer, (he.a_2) timedCueBuffer));
      this.dataSourceFactoryBuilder = be.a_2.a(DataSourceFactoryBuilderFactory.create(playerComponent.context, playerComponent.mediaSourceFactory, playerComponent.qualityAdapter));
      // Combines the player-wide localeStore with this source's playbackConfigHolder, which must
      // already exist.
      this.manifestDataSourceProvider = be.a_2.a(ManifestDataSourceProviderFactory.create(playerComponent.mediaSourceFactory, playerComponent.localeStore, playbackConfigHolder));
      this.dataSourceErrorHandler = be.a_2.a(DataSourceErrorHandlerFactory.create((he.a_2) sourceErrorReporter, playerComponent.eventDispatcher));
      this.trackEventHandler = be.a_2.a(TrackEventHandlerFactory.create(sourceId, (he.a_2) sourceStateHolder, sourceEventDispatcher));
      // Built from the loader, data source builder, manifest provider, error handler and track
      // event handler, all of which must be assigned above. It also takes the player's handler.
      this.mediaSourceProvider = be.a_2.a(MediaSourceProviderFactory.create(sourceId, playerComponent.handler, playlistComponent.sourceRegistry, (he.a_2) mediaSourceLoader, (he.a_2) dataSourceFactoryBuilder, (he.a_2) manifestDataSourceProvider, (he.a_2) dataSourceErrorHandler, trackEventHandler));
      this.mediaEventHandler = be.a_2.a(MediaEventHandlerFactory.create(playerComponent.storeProvider, (he.a_2) sourceStateHolder, sourceEventDispatcher));
      this.subtitleHandler = be.a_2.a(SubtitleHandlerFactory.create(playerComponent.storeProvider, sourceId, (he.a_2) sourceStateHolder, sourceEventDispatcher, playerComponent.eventDispatcher, timedCueBuffer));
      this.cueHandler = be.a_2.a(CueHandlerFactory.create(sourceId, playerComponent.storeProvider, (he.a_2) sourceStateHolder, sourceEventDispatcher, playerComponent.eventDispatcher, subtitleCueBuffer));
      this.metadataParser = be.a_2.a(MetadataParserFactory.create(playlistComponent.scopeProvider));
      this.metadataDecoder = be.a_2.a(MetadataDecoderFactory.create());
      this.metadataProcessor = be.a_2.a(MetadataProcessorFactory.create((he.a_2) metadataParser, (he.a_2) metadataDecoder));
      this.metadataHandler = be.a_2.a(MetadataHandlerFactory.create(sourceId, playerComponent.storeProvider, (he.a_2) sourceStateHolder, sourceEventDispatcher, playerComponent.eventDispatcher, metadataCueBuffer, (he.a_2) metadataProcessor, (he.a_2) sourceErrorReporter));
      this.sourceTimelineObserver = be.a_2.a(SourceTimelineObserverFactory.create(sourceId, (he.a_2) sourceStateHolder, playerComponent.eventDispatcher));
      this.drmEventHandler = be.a_2.a(DrmEventHandlerFactory.create(sourceId, playerComponent.storeProvider, (he.a_2) sourceStateHolder, sourceEventDispatcher, playerComponent.eventDispatcher));
      // Draws on the playlist's drmSessionManagerProvider, which is backed by the player-wide DRM
      // cache.
      this.playbackSourceConfig = be.a_2.a(PlaybackSourceConfigFactory.create(sourceId, playerComponent.playerConfig, playlistComponent.playlistStateHolder, playlistComponent.sourceRegistry, playlistComponent.drmSessionManagerProvider));
      // Uses the playlist's playbackTimeline and the player-wide BufferLoadControl
      // (audioFocusController).
      this.bufferHealthMonitor = be.a_2.a(BufferHealthMonitorFactory.create(sourceId, (he.a_2) sourceStateHolder, playlistComponent.playbackTimeline, playerComponent.audioFocusController));
      this.bufferStateObserver = be.a_2.a(BufferStateObserverFactory.create((he.a_2) sourceStateHolder, (he.a_2) bufferHealthMonitor));
      this.trackStateObserver = be.a_2.a(TrackStateObserverFactory.create(sourceId, (he.a_2) sourceStateHolder));
      this.trackSelectionObserver = be.a_2.a(TrackSelectionObserverFactory.create(sourceId, (he.a_2) sourceStateHolder, (he.a_2) trackParser, playerComponent.eventDispatcher));
      this.videoQualityObserver = be.a_2.a(VideoQualityObserverFactory.create((he.a_2) sourceStateHolder, sourceEventDispatcher, playerComponent.cacheStore, playerComponent.storeProvider));
      this.audioEventHandler = be.a_2.a(AudioEventHandlerFactory.create(playerComponent.storeProvider, (he.a_2) sourceStateHolder, sourceEventDispatcher));
      this.audioQualityHandler = be.a_2.a(AudioQualityHandlerFactory.create((he.a_2) sourceStateHolder, sourceEventDispatcher, playerComponent.cacheStore, playerComponent.storeProvider));
      this.audioTrackSelectionHandler = be.a_2.a(AudioTrackSelectionHandlerFactory.create(sourceId, (he.a_2) sourceStateHolder, playerComponent.storeProvider));
      this.textEventHandler = be.a_2.a(TextEventHandlerFactory.create(playerComponent.storeProvider, (he.a_2) sourceStateHolder, sourceEventDispatcher));
      this.textTrackChangeHandler = be.a_2.a(TextTrackChangeHandlerFactory.create(playerComponent.storeProvider, (he.a_2) sourceStateHolder, sourceEventDispatcher));
      this.textTrackSelectionHandler = be.a_2.a(TextTrackSelectionHandlerFactory.create((he.a_2) sourceStateHolder, playerComponent.cacheStore, playerComponent.storeProvider));
      // The last step. The bundle takes nearly every per-source entry positionally, and
      // getSourceBundle hands it out.
      this.sourceBundle = be.a_2.a(SourceBundleFactory.create(playerComponent.eventDispatcher, (he.a_2) sourceStateHolder, playlistComponent.castSourceBridge, (he.a_2) sourceTimeline, (he.a_2) mediaSourceLoader, (he.a_2) thumbnailController, cueBufferGroup, (he.a_2) mediaSourceProvider, mediaEventHandler, subtitleHandler, (he.a_2) cueHandler, (he.a_2) metadataHandler, sourceTimelineObserver, (he.a_2) drmEventHandler, (he.a_2) playbackSourceConfig, playbackConfigHolder, (he.a_2) bufferStateObserver, trackEventHandler, (he.a_2) trackStateObserver, trackSelectionObserver, videoQualityObserver, audioEventHandler, audioQualityHandler, audioTrackSelectionHandler, (he.a_2) textTrackIdGenerator, textEventHandler, textTrackChangeHandler, textTrackSelectionHandler, (he.a_2) sourceErrorReporter));
    }

    private DefaultSourceComponent(PlayerComponent4 playerComponent, DefaultPlaylistComponent playlistComponent,
        String id, EventEmitter emitter) {
      // Both parents must be set before initialize, which reads them on its first lines.
      this.playerComponent = playerComponent;
      this.playlistComponent = playlistComponent;
      initialize(id, emitter);
    }

    @Override
    public com.bitmovin.player.source.SourceBundle getSourceBundle() {
      return sourceBundle.get();
    }
  }

  public static final class SourceComponentBuilder implements SourceComponent.Factory {
    private final PlayerComponent4 playerComponent;
    private final DefaultPlaylistComponent playlistComponent;

    @Override
    public SourceComponent create(String id, EventEmitter emitter) {
      // These checks fail before any source component is built. initialize checks the id and
      // emitter again.
      Objects.requireNonNull(id);
      Objects.requireNonNull(emitter);
      return new DefaultSourceComponent(playerComponent, playlistComponent, id, emitter);
    }

    private SourceComponentBuilder(PlayerComponent4 playerComponent, DefaultPlaylistComponent playlistComponent) {
      this.playerComponent = playerComponent;
      this.playlistComponent = playlistComponent;
    }
  }

  public static final class PlaylistComponentBuilder implements PlaylistComponent3.Factory {
    private final PlayerComponent4 playerComponent;

    @Override
    public PlaylistComponent3 create(PlaylistConfig config) {
      // Each create call gets a new PlaylistModule, so module-backed entries are never shared
      // between playlists.
      Objects.requireNonNull(config);
      return new DefaultPlaylistComponent(playerComponent, new PlaylistModule(), config);
    }

    private PlaylistComponentBuilder(PlayerComponent4 playerComponent) {
      this.playerComponent = playerComponent;
    }
  }

  public static final class PlayerComponentBuilder implements PlayerComponent7.Factory {
    private PlayerComponentBuilder() {}

    @Override
    public PlayerComponent7 create(Context context, PlayerConfig config, LicenseKeyHolder licenseKeyHolder) {
      // Failing here, before construction, leaves no partly built graph behind.
      Objects.requireNonNull(context);
      Objects.requireNonNull(config);
      Objects.requireNonNull(licenseKeyHolder);
      return new PlayerComponent4(new SystemModule(), new AdsModule(), new PlayerConfigModule(), context, config,
          licenseKeyHolder);
    }
  }
}
