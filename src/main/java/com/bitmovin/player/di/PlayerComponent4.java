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
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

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
  private Provider<com.bitmovin.player.drm2.DrmSessionManagerCache> playlistStore;
  private Provider<com.bitmovin.player.vr2.DefaultVrController> adsManager;
  private Provider<VrRenderer> vrRenderer;
  private Provider<com.bitmovin.player.vr.VrRendererHolder> pictureInPicture;
  private Provider<com.bitmovin.player.vr.DefaultVrApi> fullscreenController;
  private Provider<com.bitmovin.player.ads.AdContainerHolder> sessionTracker;
  private Provider<CastPlaybackController> subtitleStore;
  private Provider<CastControl> trackSelector;
  private Provider<com.bitmovin.player.core.PlayerImpl> playerHandle;
  private Provider<com.bitmovin.player.core2.SystemTimeSource> mediaStore;
  private Provider<com.bitmovin.player.core2.DisplayResolutionProvider> exoStore;
  private Provider<SharedPreferences> preferences;
  private Provider<com.bitmovin.player.core2.AppModule> resourceStore;
  private Provider<AssetManager> assetManager;
  private Provider<com.bitmovin.player.dash.ClockSynchronizedUtcListener> localeStore;
  private Provider<PlayerConfig> playerConfig;
  private Provider<Context> context;
  private Provider<Looper> looper;
  private Provider<Handler> handler;
  private Provider<com.bitmovin.player.events.HandlerEventDispatcher> networkClient;
  private Provider<com.bitmovin.player.source3.StateStoreImpl> connectivityMonitor;
  private Provider<com.bitmovin.player.source3.NetworkClient> bandwidthMeter;
  private Provider<com.bitmovin.player.source3.PlayerStoreImpl> loaderFactory;
  private Provider<com.bitmovin.player.source.DefaultConfigService> mediaSourceFactory;
  private Provider<com.bitmovin.player.errors.PlayerErrorReporter> drmManager;
  private Provider<com.bitmovin.player.core2.MainScopeProviderImpl> storeProvider;
  private Provider<LicenseKeyHolder> appModule;
  private Provider<com.bitmovin.player.source.MediaOutputFactory> playerSessionFactory;
  private Provider<com.bitmovin.player.licensing.DefaultLicensingService> analyticsSender;
  private Provider<com.bitmovin.player.buffer.StoreBufferApi> mediaFileLoader;
  private Provider<com.bitmovin.player.trackselection.ListenerAdaptiveTrackSelection.Factory> cacheFactory;
  private Provider<com.bitmovin.player.trackselection.BitmovinTrackSelector> cacheStore;
  private Provider<com.bitmovin.player.buffer2.BufferLoadControl> audioFocusController;
  private Provider<com.bitmovin.player.periodtracking.ReadingPeriodTracker> videoCodecCache;
  private Provider<com.bitmovin.player.periodtracking.ReadingPeriodTrackerProxy> surfaceManager;
  private Provider<com.bitmovin.player.http.ManualBandwidthMeter> qualityAdapter;
  private Provider<com.bitmovin.player.buffer2.DefaultBitmovinExoPlayer> eventDispatcher;
  private Provider<com.bitmovin.player.surface.SubtitleController> timerFactory;
  private Provider<com.bitmovin.player.surface.SurfaceFactory> sourceLoader;
  private Provider<PlaylistManager> playlistManager;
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
    private Provider<PlaylistConfig> playlistConfig;
    private Provider<com.bitmovin.player.source3.PlaylistStore> playlistStateStore;
    private Provider<com.bitmovin.player.source3.PlaylistStateHolder> playlistStateHolder;
    private Provider<com.bitmovin.player.source.DefaultPlaylistHandle> playlistHandle;
    private Provider<com.bitmovin.player.source.SourceRegistry> sourceRegistry;
    private Provider<com.bitmovin.player.trackselection.TrackSelectionHelper> trackSelectionHelper;
    private Provider<MediaSourceBuilder> mediaSourceBuilder;
    private Provider<com.bitmovin.player.buffer.BufferLevelProvider> bufferLevelProvider;
    private Provider<com.bitmovin.player.timeline.TimelineCache> timelineCache;
    private Provider<com.bitmovin.player.timeline.PlaybackTimeline> playbackTimeline;
    private Provider<com.bitmovin.player.timeline.TimelineListener> timelineListener;
    private Provider<com.bitmovin.player.timeline.LiveEdgeTracker> liveEdgeTracker;
    private Provider<PlaylistTransitionHandler> playlistTransitionHandler;
    private Provider<PlaybackSession> playbackSession;
    private Provider<PlaybackControl> playbackControl;
    private Provider<com.bitmovin.player.audio.AudioController> audioController;
    private Provider<com.bitmovin.player.media.VideoQualityController> videoQualityController;
    private Provider<com.bitmovin.player.video.VideoTrackController> videoTrackController;
    private Provider<com.bitmovin.player.ads.AdEventRelay> adEventRelay;
    private Provider<com.bitmovin.player.ads.AdScheduler> adScheduler;
    private Provider<com.bitmovin.player.ads.AdPlaybackTracker> adPlaybackTracker;
    private Provider<com.bitmovin.player.media.FrameRateTracker> frameRateTracker;
    private Provider<com.bitmovin.player.render.PlaybackTimeTracker> playbackTimeTracker;
    private Provider<com.bitmovin.player.vr.VrSourceController> vrSourceController;
    private Provider<PlaylistEventCoordinator> playlistEventCoordinator;
    private Provider<com.bitmovin.player.session.SessionReporter> sessionReporter;
    private Provider<com.bitmovin.player.viewport.ViewportController> viewportController;
    private Provider<SourceErrorHandler> sourceErrorHandler;
    private Provider<TimeShiftHandler> timeShiftHandler;
    private Provider<PlaybackControl> modulePlaybackControl;
    private Provider<com.bitmovin.player.timeline.TimelineUpdater> timelineUpdater;
    private Provider<SeekHandler> seekHandler;
    private Provider<com.bitmovin.player.timeline.LiveTimeShifter> liveTimeShifter;
    private Provider<com.bitmovin.player.cast.CastSessionHandler> castSessionHandler;
    private Provider<com.bitmovin.player.viewport.ViewportSourceLoader> viewportSourceLoader;
    private Provider<com.bitmovin.player.buffer.BufferApi> bufferApi;
    private Provider<com.bitmovin.player.buffer.BufferController> bufferController;
    private Provider<com.bitmovin.player.subtitle.SubtitleTrackController> subtitleTrackController;
    private Provider<com.bitmovin.player.playback.PlaybackStateObserver> playbackStateObserver;
    private Provider<com.bitmovin.player.tracks.TrackChangeObserver> trackChangeObserver;
    private Provider<com.bitmovin.player.audio.AudioTrackObserver> audioTrackObserver;
    private Provider<com.bitmovin.player.source.SourceWarningHandler> sourceWarningHandler;
    private Provider<CastEventHandler> castEventHandler;
    private Provider<com.bitmovin.player.audio.AudioQualityObserver> audioQualityObserver;
    private Provider<com.bitmovin.player.text.TextTrackObserver> textTrackObserver;
    private Provider<com.bitmovin.player.source.DefaultPlaylistController> playlistController;
    private Provider<com.bitmovin.player.cast.CastSourceBridge> castSourceBridge;
    private Provider<com.bitmovin.player.core2.ScopeProvider> scopeProvider;
    private Provider<com.bitmovin.player.drm2.DrmSessionManagerProvider> drmSessionManagerProvider;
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
      this.playlistConfig = new InstanceFactory<>(instance);
      // The playlist state store is built from both the player config and this playlist's config.
      // The state holder then combines it with the player-wide PlayerStoreImpl held in
      // loaderFactory.
      this.playlistStateStore = DoubleCheck.provider(PlaylistStoreProvider.create(playerComponent.playerConfig, playlistConfig));
      this.playlistStateHolder = DoubleCheck.provider(PlaylistStateHolderFactory.create(playerComponent.loaderFactory, playlistStateStore));
      // playlistHandle must precede sourceRegistry, which takes it along with the state holder.
      this.playlistHandle = DoubleCheck.provider(DefaultPlaylistHandleFactory.create(playerComponent.networkClient, (Provider) playlistStateHolder, playlistConfig));
      this.sourceRegistry = DoubleCheck.provider(SourceRegistryFactory.create((Provider) playlistStateHolder, (Provider) playlistHandle));
      this.trackSelectionHelper = DoubleCheck.provider(TrackSelectionHelperFactory.create(playerComponent.loaderFactory, (Provider) sourceRegistry));
      // Uses the player-wide track selector (cacheStore) and the DefaultBitmovinExoPlayer
      // (eventDispatcher). All playlists build media sources against the same player instance.
      this.mediaSourceBuilder = DoubleCheck.provider(MediaSourceBuilderFactory.create(playerComponent.context, playerComponent.playerConfig, (Provider) sourceRegistry, playerComponent.cacheStore, (Provider) trackSelectionHelper, playerComponent.eventDispatcher));
      this.bufferLevelProvider = DoubleCheck.provider(BufferLevelProviderFactory.create((Provider) sourceRegistry));
      this.timelineCache = DoubleCheck.provider(TimelineCacheFactory.create((Provider) playlistStateHolder, playerComponent.eventDispatcher, playerComponent.mediaStore, playerComponent.storeProvider, playerComponent.playerConfig));
      // Needs bufferLevelProvider and timelineCache from the two lines above. Those in turn need
      // sourceRegistry and playlistStateHolder.
      this.playbackTimeline = DoubleCheck.provider(PlaybackTimelineFactory.create(playerComponent.storeProvider, (Provider) playlistStateHolder, playerComponent.networkClient, playerComponent.mediaSourceFactory, bufferLevelProvider, playerComponent.eventDispatcher, playerComponent.mediaStore, (Provider) timelineCache));
      this.timelineListener = DoubleCheck.provider(TimelineListenerFactory.create((Provider) playlistStateHolder, (Provider) sourceRegistry, playerComponent.eventDispatcher));
      this.liveEdgeTracker = DoubleCheck.provider(LiveEdgeTrackerFactory.create(playerComponent.storeProvider, (Provider) playlistStateHolder, playerComponent.playerConfig, playerComponent.networkClient));
      // Depends on playbackTimeline, and is itself required by playbackSession on the next line.
      // The order 309, 312, 313 is fixed.
      this.playlistTransitionHandler = DoubleCheck.provider(PlaylistTransitionHandlerFactory.create((Provider) playlistStateHolder, (Provider) sourceRegistry, (Provider) playbackTimeline));
      this.playbackSession = DoubleCheck.provider(PlaybackSessionFactory.create(playerComponent.storeProvider, (Provider) playlistStateHolder, playerComponent.networkClient, playerComponent.mediaSourceFactory, playerComponent.drmManager, (Provider) playbackTimeline, playerComponent.eventDispatcher, (Provider) sourceRegistry, (Provider) playlistTransitionHandler));
      // playbackControl is derived from this playlist's session and timeline. It is a different
      // PlaybackControl entry from modulePlaybackControl below.
      this.playbackControl = DoubleCheck.provider(PlaybackControlProvider.create(playbackSession, (Provider) playbackTimeline));
      this.audioController = DoubleCheck.provider(AudioControllerFactory.create(playerComponent.networkClient, (Provider) playbackTimeline, playerComponent.eventDispatcher));
      this.videoQualityController = DoubleCheck.provider(VideoQualityControllerFactory.create(playerComponent.networkClient, playerComponent.exoStore, (Provider) sourceRegistry, playerComponent.mediaSourceFactory, playerComponent.eventDispatcher, playerComponent.cacheStore, playerComponent.cacheFactory, playerComponent.handler));
      this.videoTrackController = DoubleCheck.provider(VideoTrackControllerFactory.create(playerComponent.networkClient, (Provider) sourceRegistry, playerComponent.mediaSourceFactory, playerComponent.eventDispatcher, playerComponent.cacheStore, playerComponent.cacheFactory, playerComponent.handler));
      this.adEventRelay = DoubleCheck.provider(AdEventRelayFactory.create(playerComponent.networkClient));
      // sessionTracker carries the AdContainerHolder from the player's AdsModule, so the ad
      // container is player-wide while the scheduler is per playlist.
      this.adScheduler = DoubleCheck.provider(AdSchedulerFactory.create(playerComponent.storeProvider, playerComponent.context, (Provider) playlistStateHolder, playerComponent.networkClient, playerComponent.mediaSourceFactory, (Provider) playbackTimeline, playbackControl, (Provider) adEventRelay, playerComponent.sessionTracker));
      this.adPlaybackTracker = DoubleCheck.provider(AdPlaybackTrackerFactory.create(playerComponent.storeProvider, (Provider) playlistStateHolder, (Provider) adScheduler));
      this.frameRateTracker = DoubleCheck.provider(FrameRateTrackerFactory.create(playerComponent.eventDispatcher, playerComponent.mediaStore));
      this.playbackTimeTracker = DoubleCheck.provider(PlaybackTimeTrackerFactory.create((Provider) playbackTimeline));
      this.vrSourceController = DoubleCheck.provider(VrSourceControllerFactory.create(playerComponent.networkClient, (Provider) sourceRegistry, playerComponent.adsManager, playerComponent.fullscreenController, playerComponent.pictureInPicture));
      // Takes almost every playlist controller built so far, positionally. Every argument must be
      // assigned above this line. fullscreenController here is the player-wide DefaultVrApi.
      this.playlistEventCoordinator = DoubleCheck.provider(PlaylistEventCoordinatorFactory.create((Provider) playlistStateHolder, playerComponent.networkClient, playerComponent.mediaSourceFactory, (Provider) playbackTimeline, (Provider) timelineListener, liveEdgeTracker, playbackControl, (Provider) audioController, (Provider) videoQualityController, (Provider) videoTrackController, (Provider) adScheduler, adPlaybackTracker, (Provider) frameRateTracker, (Provider) playbackTimeTracker, (Provider) vrSourceController, playerComponent.fullscreenController, playerComponent.cacheStore, playerComponent.eventDispatcher));
      this.sessionReporter = DoubleCheck.provider(SessionReporterFactory.create(playerComponent.storeProvider, (Provider) playlistStateHolder, playerComponent.networkClient, playerComponent.appModule, playerComponent.mediaSourceFactory, playerComponent.preferences, playerComponent.playerSessionFactory, playerComponent.mediaStore));
      this.viewportController = DoubleCheck.provider(ViewportControllerFactory.create((Provider) playlistStateHolder, playerComponent.eventDispatcher, playerComponent.networkClient, (Provider) sourceRegistry));
      this.sourceErrorHandler = DoubleCheck.provider(SourceErrorHandlerFactory.create((Provider) playlistStateHolder, playerComponent.networkClient, playerComponent.eventDispatcher));
      // Supplied by this playlist's PlaylistModule, which is a new instance per playlist. Like the
      // other module-backed entries, the provider is stored as returned rather than passed through
      // DoubleCheck.provider. Must be assigned before seekHandler.
      this.timeShiftHandler = TimeShiftHandlerProvider.create(playlistModule);
      this.modulePlaybackControl = PlaylistModulePlaybackControlProvider.create(playlistModule);
      this.timelineUpdater = DoubleCheck.provider(TimelineUpdaterFactory.create(playerComponent.storeProvider, (Provider) playlistStateHolder, (Provider) timelineListener, (Provider) playbackTimeline));
      // Receives two PlaybackControl entries, playbackControl from the session and
      // modulePlaybackControl from the module, in that order. Both have the same type, so swapping
      // them still type-checks.
      this.seekHandler = DoubleCheck.provider(SeekHandlerFactory.create(playerComponent.storeProvider, (Provider) playlistStateHolder, playerComponent.networkClient, (Provider) playbackTimeline, timeShiftHandler, playbackControl, modulePlaybackControl, (Provider) timelineUpdater));
      this.liveTimeShifter = DoubleCheck.provider(LiveTimeShifterFactory.create(playerComponent.storeProvider, (Provider) playlistStateHolder, playerComponent.networkClient, (Provider) sourceRegistry, playerComponent.eventDispatcher, (Provider) timelineUpdater));
      // The same object is stored in castSessionHandler and passed to viewportSourceLoader as a
      // CastSessionHandlerProvider. This cast holds only while CastSessionHandlerProvider.create
      // returns that type.
      CastSessionHandlerProvider castSessionHandlerFactory = (CastSessionHandlerProvider) (this.castSessionHandler = CastSessionHandlerProvider.create(playlistModule));
      // Gets the same pair of PlaybackControl entries as seekHandler, in the same order.
      this.viewportSourceLoader = DoubleCheck.provider(ViewportSourceLoaderFactory.create((Provider) playlistStateHolder, (Provider) playlistHandle, (Provider) sourceRegistry, mediaSourceBuilder, castSessionHandlerFactory, playbackControl, modulePlaybackControl));
      this.bufferApi = DoubleCheck.provider(BufferApiFactory.create((Provider) sourceRegistry, playerComponent.mediaFileLoader));
      // audioFocusController holds the player-wide BufferLoadControl, so buffer settings changed
      // through one playlist act on the shared load control.
      this.bufferController = DoubleCheck.provider(BufferControllerFactory.create(playerComponent.storeProvider, (Provider) playlistStateHolder, playerComponent.audioFocusController));
      this.subtitleTrackController = DoubleCheck.provider(SubtitleTrackControllerFactory.create(playerComponent.storeProvider, (Provider) playlistStateHolder, playerComponent.networkClient, (Provider) sourceRegistry, playerComponent.eventDispatcher, (Provider) playbackTimeline));
      this.playbackStateObserver = DoubleCheck.provider(PlaybackStateObserverFactory.create((Provider) playlistStateHolder, (Provider) sourceRegistry, playerComponent.eventDispatcher));
      this.trackChangeObserver = DoubleCheck.provider(TrackChangeObserverFactory.create(playerComponent.storeProvider, (Provider) playlistStateHolder, (Provider) sourceRegistry, playerComponent.networkClient, playerComponent.eventDispatcher));
      this.audioTrackObserver = DoubleCheck.provider(AudioTrackObserverFactory.create((Provider) playlistStateHolder, playerComponent.storeProvider, (Provider) audioController));
      // Four more module-backed entries. They are per playlist because the PlaylistModule is per
      // playlist.
      this.sourceWarningHandler = SourceWarningHandlerProvider.create(playlistModule);
      this.castEventHandler = CastEventHandlerProvider.create(playlistModule);
      this.audioQualityObserver = AudioQualityObserverProvider.create(playlistModule);
      this.textTrackObserver = TextTrackObserverProvider.create(playlistModule);
      // The last consumer, taking 26 providers positionally. Several share a type, so only the
      // argument position keeps them apart. trackSelector here is the player-wide CastControl, not
      // a track selector.
      this.playlistController = DoubleCheck.provider(DefaultPlaylistControllerFactory.create(playlistConfig, (Provider) playlistStateHolder, playerComponent.networkClient, (Provider) playlistHandle, (Provider) sourceRegistry, mediaSourceBuilder, playlistEventCoordinator, (Provider) sessionReporter, (Provider) viewportController, sourceErrorHandler, seekHandler, liveTimeShifter, (Provider) viewportSourceLoader, (Provider) bufferApi, bufferController, (Provider) subtitleTrackController, playbackStateObserver, trackChangeObserver, audioTrackObserver, (Provider) timelineUpdater, playerComponent.trackSelector, castSessionHandler, sourceWarningHandler, castEventHandler, audioQualityObserver, textTrackObserver));
      this.castSourceBridge = CastSourceBridgeProvider.create(playlistModule);
      // scopeProvider and drmSessionManagerProvider are not read by any playlist entry. Source
      // components use them (thumbnails, metadata parsing, playback source config), and they exist
      // by the time newSourceComponentBuilder is reachable.
      this.scopeProvider = DoubleCheck.provider(ScopeProviderFactory.create());
      // playlistStore holds the DrmSessionManagerCache created once per player. Every playlist's
      // provider therefore draws on one shared cache.
      this.drmSessionManagerProvider = DoubleCheck.provider(DrmSessionManagerProviderFactory.create(playerComponent.playlistStore, playerComponent.context, playerComponent.mediaSourceFactory));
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
    this.playerConfig = new InstanceFactory<>(instance2);
    Objects.requireNonNull(instance, "instance cannot be null");
    this.context = new InstanceFactory<>(instance);
    // looper comes from the context through the SystemModule, and handler is built on that looper.
    // networkClient (HandlerEventDispatcher) is built on the handler and is passed to most
    // components, so these three lines must stay first.
    this.looper = DoubleCheck.provider(LooperProvider.create(systemModule, context));
    this.handler = DoubleCheck.provider(HandlerProvider.create(systemModule, looper));
    this.networkClient = DoubleCheck.provider(HandlerEventDispatcherFactory.create(handler));
    this.connectivityMonitor = DoubleCheck.provider(StateStoreFactory.create());
    this.bandwidthMeter = DoubleCheck.provider(PlaylistEventHandler.create(playerConfig));
    // loaderFactory (PlayerStoreImpl) combines the StateStoreImpl in connectivityMonitor with the
    // NetworkClient in bandwidthMeter, so both must precede it.
    this.loaderFactory = DoubleCheck.provider(PlayerStoreImplFactory.create((Provider) connectivityMonitor, (Provider) bandwidthMeter));
    this.mediaSourceFactory = DoubleCheck.provider(DefaultConfigServiceFactory.create(context, playerConfig));
    this.drmManager = DoubleCheck.provider(PlayerErrorReporterFactory.create(context, (Provider) networkClient));
    this.storeProvider = DoubleCheck.provider(MainScopeProviderImplFactory.create());
    Objects.requireNonNull(instance3, "instance cannot be null");
    this.appModule = new InstanceFactory<>(instance3);
    this.playerSessionFactory = DoubleCheck.provider(MediaOutputFactoryProvider.create((Provider) storeProvider));
    // analyticsSender holds the DefaultLicensingService. It needs the license key holder
    // (appModule) and playerSessionFactory, so it must follow both.
    this.analyticsSender = DoubleCheck.provider(ConsentControllerFactory.create((Provider) storeProvider, (Provider) networkClient, appModule, (Provider) mediaSourceFactory, (Provider) drmManager, (Provider) playerSessionFactory));
    this.mediaFileLoader = DoubleCheck.provider(BufferApiProvider.create((Provider) loaderFactory));
    this.cacheFactory = DoubleCheck.provider(TrackSelectionFactoryProvider.create());
    // cacheStore (BitmovinTrackSelector) is built from the adaptive selection factory in
    // cacheFactory. Video quality and track controllers later take both.
    this.cacheStore = DoubleCheck.provider(BitmovinTrackSelectorFactory.create(cacheFactory));
    this.audioFocusController = DoubleCheck.provider(BufferLoadControlFactory.create());
    this.videoCodecCache = DoubleCheck.provider(ReadingPeriodTrackerFactory.create());
    // surfaceManager (ReadingPeriodTrackerProxy) wraps videoCodecCache (ReadingPeriodTracker), so
    // the tracker must come first.
    this.surfaceManager = DoubleCheck.provider(ReadingPeriodTrackerProxyProvider.create(videoCodecCache));
    this.qualityAdapter = DoubleCheck.provider(BandwidthMeterProvider.create());
    // eventDispatcher holds the DefaultBitmovinExoPlayer. It needs the handler, store, track
    // selector, load control, reading period proxy, bandwidth meter and config service, all
    // assigned above.
    this.eventDispatcher = DoubleCheck.provider(PlayerImplFactory.create(context, handler, (Provider) loaderFactory, cacheStore, audioFocusController, surfaceManager, (Provider) qualityAdapter, (Provider) mediaSourceFactory));
    this.timerFactory = DoubleCheck.provider(SurfaceController.create());
    // sourceLoader holds the SurfaceFactory, built on the SubtitleController in timerFactory.
    // localeStore depends on it further down.
    this.sourceLoader = DoubleCheck.provider(SurfaceFactoryProvider.create((Provider) networkClient, (Provider) mediaSourceFactory, (Provider) timerFactory));
    this.playlistManager = DoubleCheck.provider(PlaylistManagerFactory.create((Provider) storeProvider, (Provider) loaderFactory, (Provider) networkClient, (Provider) eventDispatcher));
    // One DrmSessionManagerCache per player. Each playlist's DrmSessionManagerProvider reads this
    // field, so the cache outlives individual playlists.
    this.playlistStore = DoubleCheck.provider(DrmSessionManagerCacheFactory.create());
    // VR chain with a fixed order. adsManager is the DefaultVrController, pictureInPicture is the
    // VrRendererHolder around vrRenderer, and fullscreenController is the DefaultVrApi built on
    // both.
    this.adsManager = DoubleCheck.provider(DefaultVrControllerFactory.create(context, (Provider) networkClient));
    this.vrRenderer = DoubleCheck.provider(VrRendererProvider.create());
    this.pictureInPicture = DoubleCheck.provider(VrRendererHolderFactory.create(vrRenderer));
    this.fullscreenController = DoubleCheck.provider(DefaultVrApiFactory.create((Provider) networkClient, (Provider) adsManager, (Provider) pictureInPicture));
    // These three come from module objects created fresh in PlayerComponentBuilder.create, so they
    // are per player.
    this.sessionTracker = DoubleCheck.provider(AdapterProvider.create(module));
    this.subtitleStore = DoubleCheck.provider(CastProvider.create(playerConfigModule));
    this.trackSelector = DoubleCheck.provider(CastControlProvider.create(playerConfigModule));
    // Assigned after everything the Player takes. There are sixteen positional arguments, several
    // of which are cast to a raw type, so a misordered argument is not rejected at compile time.
    this.playerHandle = DoubleCheck.provider(PlayerImplProvider.create(playerConfig, handler, (Provider) networkClient, (Provider) loaderFactory, (Provider) mediaSourceFactory, (Provider) drmManager, (Provider) analyticsSender, (Provider) mediaFileLoader, (Provider) eventDispatcher, (Provider) sourceLoader, playlistManager, playlistStore, (Provider) fullscreenController, sessionTracker, subtitleStore, (Provider) trackSelector));
    // Assigned after playerHandle because the Player does not take them. Only playlist and source
    // components read them, and those can be created only after this constructor returns. To pass
    // one of them to the Player, move its assignment above the playerHandle line.
    this.mediaStore = DoubleCheck.provider(SystemTimeSourceFactory.create());
    this.exoStore = DoubleCheck.provider(ResolutionProviderFactory.create(context));
    this.preferences = DoubleCheck.provider(PreferencesProvider.create(systemModule, context));
    this.resourceStore = DoubleCheck.provider(AppModuleProvider.create());
    this.assetManager = DoubleCheck.provider(AssetsProvider.create(systemModule, context));
    // localeStore (ClockSynchronizedUtcListener) needs sourceLoader. Each source's manifest data
    // source provider reads it.
    this.localeStore = DoubleCheck.provider(ClockSynchronizedUtcListenerFactory.create((Provider) sourceLoader));
  }

  /**
   * Per-source graph, keyed by a source id and an event emitter. It reads fields of both the
   * player and the playlist component, so entries such as sourceRegistry, playbackTimeline and the
   * DRM cache are shared by every source in the playlist.
   */
  public static final class DefaultSourceComponent implements SourceComponent {
    private Provider<String> sourceId;
    private Provider<com.bitmovin.player.source3.SourceStore> sourceStore;
    private Provider<com.bitmovin.player.source3.SourceStateHolder> sourceStateHolder;
    private Provider<EventEmitter> eventEmitter;
    private Provider<com.bitmovin.player.events.SourceEventDispatcher> sourceEventDispatcher;
    private Provider<com.bitmovin.player.track.SourceTimeline> sourceTimeline;
    private Provider<com.bitmovin.player.source.SourceHandle> sourceHandle;
    private Provider<com.bitmovin.player.errors.SourceErrorReporter> sourceErrorReporter;
    private Provider<com.bitmovin.player.tracks.TrackFilter> trackFilter;
    private Provider<com.bitmovin.player.media.VideoTrackParser> videoTrackParser;
    private Provider<com.bitmovin.player.tracks.TrackIdGenerator> trackIdGenerator;
    private Provider<com.bitmovin.player.audio.AudioTrackParser> audioTrackParser;
    private Provider<com.bitmovin.player.video.VideoTrackMapper> videoTrackMapper;
    private Provider<com.bitmovin.player.text.TextTrackIdGenerator> textTrackIdGenerator;
    private Provider<com.bitmovin.player.text.TextTrackParser> textTrackParser;
    private Provider<com.bitmovin.player.tracks.TrackParser> trackParser;
    private Provider<com.bitmovin.player.playback.PlaybackConfigHolder> playbackConfigHolder;
    private Provider<com.bitmovin.player.buffer.SourceBufferTracker> sourceBufferTracker;
    private Provider<com.bitmovin.player.buffer.SourceBufferController> sourceBufferController;
    private Provider<com.bitmovin.player.tracks.TrackSelectionState> trackSelectionState;
    private Provider<com.bitmovin.player.playback.MediaSourceLoader> mediaSourceLoader;
    private Provider<com.bitmovin.player.thumbnail.ThumbnailCache> thumbnailCache;
    private Provider<com.bitmovin.player.thumbnail.ThumbnailConfigLoader> thumbnailConfigLoader;
    private Provider<ac.f_2> parser;
    private Provider<com.bitmovin.player.thumbnail2.ThumbnailParser> thumbnailParser;
    private Provider<com.bitmovin.player.thumbnailloader.ThumbnailLoader> thumbnailLoader;
    private Provider<com.bitmovin.player.imageloader.ImageThumbnailLoader> imageThumbnailLoader;
    private Provider<com.bitmovin.player.thumbnail.ThumbnailController> thumbnailController;
    private Provider<com.bitmovin.player.core2.DataBuffer<com.bitmovin.player.subtitle.SubtitleCue>> subtitleCueBuffer;
    private Provider<com.bitmovin.player.core2.DataBuffer<com.bitmovin.player.subtitle.SubtitleCue>> metadataCueBuffer;
    private Provider<com.bitmovin.player.core2.DataBuffer<com.bitmovin.player.subtitle.SubtitleCue>> timedCueBuffer;
    private Provider<BufferGroup<com.bitmovin.player.subtitle.SubtitleCue>> cueBufferGroup;
    private Provider<com.bitmovin.player.datasource.DataSourceFactoryBuilder> dataSourceFactoryBuilder;
    private Provider<com.bitmovin.player.datasource.ManifestDataSourceProvider> manifestDataSourceProvider;
    private Provider<com.bitmovin.player.datasource.DataSourceErrorHandler> dataSourceErrorHandler;
    private Provider<com.bitmovin.player.tracks.TrackEventHandler> trackEventHandler;
    private Provider<com.bitmovin.player.source4.MediaSourceProvider> mediaSourceProvider;
    private Provider<com.bitmovin.player.media.MediaEventHandler> mediaEventHandler;
    private Provider<com.bitmovin.player.subtitle.SubtitleHandler> subtitleHandler;
    private Provider<com.bitmovin.player.subtitle.CueHandler> cueHandler;
    private Provider<com.bitmovin.player.metadata.MetadataParser> metadataParser;
    private Provider<com.bitmovin.player.metadata.MetadataDecoder> metadataDecoder;
    private Provider<com.bitmovin.player.metadata.MetadataProcessor> metadataProcessor;
    private Provider<com.bitmovin.player.metadata.MetadataHandler> metadataHandler;
    private Provider<com.bitmovin.player.timeline.SourceTimelineObserver> sourceTimelineObserver;
    private Provider<com.bitmovin.player.drm2.DrmEventHandler> drmEventHandler;
    private Provider<com.bitmovin.player.playback.PlaybackSourceConfig> playbackSourceConfig;
    private Provider<com.bitmovin.player.buffer.BufferHealthMonitor> bufferHealthMonitor;
    private Provider<com.bitmovin.player.buffer.BufferStateObserver> bufferStateObserver;
    private Provider<com.bitmovin.player.tracks.TrackStateObserver> trackStateObserver;
    private Provider<com.bitmovin.player.tracks.TrackSelectionObserver> trackSelectionObserver;
    private Provider<com.bitmovin.player.media.VideoQualityObserver> videoQualityObserver;
    private Provider<com.bitmovin.player.audio.AudioEventHandler> audioEventHandler;
    private Provider<com.bitmovin.player.audio.AudioQualityHandler> audioQualityHandler;
    private Provider<com.bitmovin.player.audio.AudioTrackSelectionHandler> audioTrackSelectionHandler;
    private Provider<com.bitmovin.player.text.TextEventHandler> textEventHandler;
    private Provider<com.bitmovin.player.text.TextTrackChangeHandler> textTrackChangeHandler;
    private Provider<com.bitmovin.player.text.TextTrackSelectionHandler> textTrackSelectionHandler;
    private Provider<com.bitmovin.player.source.SourceBundle> sourceBundle;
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
      this.sourceId = new InstanceFactory<>(id);
      this.sourceStore = DoubleCheck.provider(SourceStoreFactory.create(sourceId));
      // This source's state holder sits under the playlist's state holder, so playlist state must
      // already exist. The constructor guarantees this.
      this.sourceStateHolder = DoubleCheck.provider(SourceStateHolderFactory.create(playlistComponent.playlistStateHolder, sourceStore));
      Objects.requireNonNull(emitter, "instance cannot be null");
      this.eventEmitter = new InstanceFactory<>(emitter);
      // Per-source events go through this source's emitter together with the player-wide
      // HandlerEventDispatcher.
      this.sourceEventDispatcher = DoubleCheck.provider(SourceEventDispatcherProvider.create(eventEmitter, playerComponent.networkClient));
      this.sourceTimeline = DoubleCheck.provider(SourceTimelineFactory.create(sourceId, (Provider) sourceEventDispatcher, playerComponent.eventDispatcher));
      this.sourceHandle = DoubleCheck.provider(SourceHandleFactory.create(sourceId, sourceEventDispatcher, (Provider) sourceStateHolder, playlistComponent.sourceRegistry));
      this.sourceErrorReporter = DoubleCheck.provider(SourceErrorReporterFactory.create(playerComponent.context, sourceEventDispatcher));
      this.trackFilter = DoubleCheck.provider(TrackFilterFactory.create(playerComponent.mediaSourceFactory));
      this.videoTrackParser = DoubleCheck.provider(VideoTrackParserFactory.create(sourceId, (Provider) sourceErrorReporter, (Provider) trackFilter, playlistComponent.sourceRegistry));
      this.trackIdGenerator = DoubleCheck.provider(TrackIdGeneratorFactory.create());
      this.audioTrackParser = DoubleCheck.provider(AudioTrackParserFactory.create(playerComponent.playerConfig, sourceId, playlistComponent.sourceRegistry, (Provider) trackIdGenerator));
      // Stored as returned rather than passed through DoubleCheck.provider. It must precede textTrackParser,
      // which takes it.
      this.videoTrackMapper = VideoTrackMapperFactory.create(sourceId, playlistComponent.sourceRegistry, (Provider) trackFilter, (Provider) sourceErrorReporter);
      this.textTrackIdGenerator = DoubleCheck.provider(TextTrackIdGeneratorFactory.create());
      this.textTrackParser = DoubleCheck.provider(TextTrackParserFactory.create(sourceId, playlistComponent.sourceRegistry, (Provider) videoTrackMapper, (Provider) sourceErrorReporter, (Provider) textTrackIdGenerator));
      // Requires the video, audio and text parsers built above.
      this.trackParser = DoubleCheck.provider(TrackParserFactory.create(sourceId, (Provider) sourceStateHolder, (Provider) videoTrackParser, (Provider) audioTrackParser, (Provider) textTrackParser, playerComponent.cacheStore, playerComponent.eventDispatcher));
      this.playbackConfigHolder = DoubleCheck.provider(PlaybackConfigHolderFactory.create(playerComponent.mediaSourceFactory));
      this.sourceBufferTracker = DoubleCheck.provider(SourceBufferTrackerFactory.create(sourceId, (Provider) sourceTimeline, (Provider) playbackConfigHolder, playerComponent.eventDispatcher));
      this.sourceBufferController = DoubleCheck.provider(SourceBufferControllerFactory.create(sourceId, (Provider) sourceStateHolder, playerComponent.storeProvider, (Provider) sourceBufferTracker, playerComponent.eventDispatcher, playerComponent.resourceStore));
      this.trackSelectionState = DoubleCheck.provider(TrackSelectionStateFactory.create(sourceId, (Provider) sourceStateHolder, (Provider) textTrackIdGenerator));
      // mediaSourceLoader needs sourceHandle, trackParser, sourceBufferController and
      // trackSelectionState. It is in turn needed by mediaSourceProvider and sourceBundle.
      this.mediaSourceLoader = DoubleCheck.provider(MediaSourceLoaderFactory.create(sourceId, playerComponent.storeProvider, (Provider) sourceStateHolder, playerComponent.eventDispatcher, (Provider) sourceHandle, (Provider) trackParser, (Provider) sourceBufferController, (Provider) trackSelectionState));
      this.thumbnailCache = DoubleCheck.provider(ThumbnailCacheFactory.create());
      this.thumbnailConfigLoader = DoubleCheck.provider(ThumbnailConfigLoaderFactory.create(playerComponent.assetManager, playerComponent.storeProvider));
      this.parser = DoubleCheck.provider(ParserProvider.create());
      this.thumbnailParser = DoubleCheck.provider(ThumbnailParserFactory.create(parser));
      this.thumbnailLoader = DoubleCheck.provider(ThumbnailLoaderFactory.create((Provider) thumbnailConfigLoader, (Provider) thumbnailParser, (Provider) sourceErrorReporter));
      this.imageThumbnailLoader = DoubleCheck.provider(ImageThumbnailLoaderFactory.create(playerComponent.storeProvider, (Provider) thumbnailConfigLoader, (Provider) sourceErrorReporter, playlistComponent.scopeProvider));
      this.thumbnailController = DoubleCheck.provider(ThumbnailControllerFactory.create(sourceId, playerComponent.storeProvider, (Provider) sourceStateHolder, playlistComponent.sourceRegistry, playerComponent.eventDispatcher, playerComponent.exoStore, (Provider) sourceErrorReporter, (Provider) thumbnailCache, thumbnailLoader, imageThumbnailLoader, playlistComponent.scopeProvider));
      // Three buffers of the same element type, told apart only by argument position.
      // subtitleCueBuffer goes to cueHandler, timedCueBuffer to subtitleHandler, and
      // metadataCueBuffer to metadataHandler. Swapping them still type-checks.
      this.subtitleCueBuffer = DoubleCheck.provider(SubtitleCueBufferProvider.create());
      this.metadataCueBuffer = DoubleCheck.provider(MetadataCueBufferProvider.create());
      this.timedCueBuffer = DoubleCheck.provider(TimedCueBufferProvider.create());
      this.cueBufferGroup = DoubleCheck.provider(CueBufferGroupProvider.create(subtitleCueBuffer, metadataCueBuffer, (Provider) timedCueBuffer));
      this.dataSourceFactoryBuilder = DoubleCheck.provider(DataSourceFactoryBuilderFactory.create(playerComponent.context, playerComponent.mediaSourceFactory, playerComponent.qualityAdapter));
      // Combines the player-wide localeStore with this source's playbackConfigHolder, which must
      // already exist.
      this.manifestDataSourceProvider = DoubleCheck.provider(ManifestDataSourceProviderFactory.create(playerComponent.mediaSourceFactory, playerComponent.localeStore, playbackConfigHolder));
      this.dataSourceErrorHandler = DoubleCheck.provider(DataSourceErrorHandlerFactory.create((Provider) sourceErrorReporter, playerComponent.eventDispatcher));
      this.trackEventHandler = DoubleCheck.provider(TrackEventHandlerFactory.create(sourceId, (Provider) sourceStateHolder, sourceEventDispatcher));
      // Built from the loader, data source builder, manifest provider, error handler and track
      // event handler, all of which must be assigned above. It also takes the player's handler.
      this.mediaSourceProvider = DoubleCheck.provider(MediaSourceProviderFactory.create(sourceId, playerComponent.handler, playlistComponent.sourceRegistry, (Provider) mediaSourceLoader, (Provider) dataSourceFactoryBuilder, (Provider) manifestDataSourceProvider, (Provider) dataSourceErrorHandler, trackEventHandler));
      this.mediaEventHandler = DoubleCheck.provider(MediaEventHandlerFactory.create(playerComponent.storeProvider, (Provider) sourceStateHolder, sourceEventDispatcher));
      this.subtitleHandler = DoubleCheck.provider(SubtitleHandlerFactory.create(playerComponent.storeProvider, sourceId, (Provider) sourceStateHolder, sourceEventDispatcher, playerComponent.eventDispatcher, timedCueBuffer));
      this.cueHandler = DoubleCheck.provider(CueHandlerFactory.create(sourceId, playerComponent.storeProvider, (Provider) sourceStateHolder, sourceEventDispatcher, playerComponent.eventDispatcher, subtitleCueBuffer));
      this.metadataParser = DoubleCheck.provider(MetadataParserFactory.create(playlistComponent.scopeProvider));
      this.metadataDecoder = DoubleCheck.provider(MetadataDecoderFactory.create());
      this.metadataProcessor = DoubleCheck.provider(MetadataProcessorFactory.create((Provider) metadataParser, (Provider) metadataDecoder));
      this.metadataHandler = DoubleCheck.provider(MetadataHandlerFactory.create(sourceId, playerComponent.storeProvider, (Provider) sourceStateHolder, sourceEventDispatcher, playerComponent.eventDispatcher, metadataCueBuffer, (Provider) metadataProcessor, (Provider) sourceErrorReporter));
      this.sourceTimelineObserver = DoubleCheck.provider(SourceTimelineObserverFactory.create(sourceId, (Provider) sourceStateHolder, playerComponent.eventDispatcher));
      this.drmEventHandler = DoubleCheck.provider(DrmEventHandlerFactory.create(sourceId, playerComponent.storeProvider, (Provider) sourceStateHolder, sourceEventDispatcher, playerComponent.eventDispatcher));
      // Draws on the playlist's drmSessionManagerProvider, which is backed by the player-wide DRM
      // cache.
      this.playbackSourceConfig = DoubleCheck.provider(PlaybackSourceConfigFactory.create(sourceId, playerComponent.playerConfig, playlistComponent.playlistStateHolder, playlistComponent.sourceRegistry, playlistComponent.drmSessionManagerProvider));
      // Uses the playlist's playbackTimeline and the player-wide BufferLoadControl
      // (audioFocusController).
      this.bufferHealthMonitor = DoubleCheck.provider(BufferHealthMonitorFactory.create(sourceId, (Provider) sourceStateHolder, playlistComponent.playbackTimeline, playerComponent.audioFocusController));
      this.bufferStateObserver = DoubleCheck.provider(BufferStateObserverFactory.create((Provider) sourceStateHolder, (Provider) bufferHealthMonitor));
      this.trackStateObserver = DoubleCheck.provider(TrackStateObserverFactory.create(sourceId, (Provider) sourceStateHolder));
      this.trackSelectionObserver = DoubleCheck.provider(TrackSelectionObserverFactory.create(sourceId, (Provider) sourceStateHolder, (Provider) trackParser, playerComponent.eventDispatcher));
      this.videoQualityObserver = DoubleCheck.provider(VideoQualityObserverFactory.create((Provider) sourceStateHolder, sourceEventDispatcher, playerComponent.cacheStore, playerComponent.storeProvider));
      this.audioEventHandler = DoubleCheck.provider(AudioEventHandlerFactory.create(playerComponent.storeProvider, (Provider) sourceStateHolder, sourceEventDispatcher));
      this.audioQualityHandler = DoubleCheck.provider(AudioQualityHandlerFactory.create((Provider) sourceStateHolder, sourceEventDispatcher, playerComponent.cacheStore, playerComponent.storeProvider));
      this.audioTrackSelectionHandler = DoubleCheck.provider(AudioTrackSelectionHandlerFactory.create(sourceId, (Provider) sourceStateHolder, playerComponent.storeProvider));
      this.textEventHandler = DoubleCheck.provider(TextEventHandlerFactory.create(playerComponent.storeProvider, (Provider) sourceStateHolder, sourceEventDispatcher));
      this.textTrackChangeHandler = DoubleCheck.provider(TextTrackChangeHandlerFactory.create(playerComponent.storeProvider, (Provider) sourceStateHolder, sourceEventDispatcher));
      this.textTrackSelectionHandler = DoubleCheck.provider(TextTrackSelectionHandlerFactory.create((Provider) sourceStateHolder, playerComponent.cacheStore, playerComponent.storeProvider));
      // The last step. The bundle takes nearly every per-source entry positionally, and
      // getSourceBundle hands it out.
      this.sourceBundle = DoubleCheck.provider(SourceBundleFactory.create(playerComponent.eventDispatcher, (Provider) sourceStateHolder, playlistComponent.castSourceBridge, (Provider) sourceTimeline, (Provider) mediaSourceLoader, (Provider) thumbnailController, cueBufferGroup, (Provider) mediaSourceProvider, mediaEventHandler, subtitleHandler, (Provider) cueHandler, (Provider) metadataHandler, sourceTimelineObserver, (Provider) drmEventHandler, (Provider) playbackSourceConfig, playbackConfigHolder, (Provider) bufferStateObserver, trackEventHandler, (Provider) trackStateObserver, trackSelectionObserver, videoQualityObserver, audioEventHandler, audioQualityHandler, audioTrackSelectionHandler, (Provider) textTrackIdGenerator, textEventHandler, textTrackChangeHandler, textTrackSelectionHandler, (Provider) sourceErrorReporter));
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
