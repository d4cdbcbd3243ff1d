/*
 * Builds a media player's dependency graph at three nested levels: one player graph, any number of
 * playlist graphs made from it, and any number of source graphs made from each playlist graph.
 * Control flows from PlayerComponentBuilder.create to getPlaylistFactory and
 * createPlaylistComponent, then to getSourceFactory and createSourceComponent. Each level's
 * initialize only wires providers, and objects are built the first time a getter or a dependent
 * calls get. Stores are layered the same way: the player store feeds each playlist's playback
 * store, which feeds each source's store.
 */
package com.bitmovin.player.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.ads.AdContainerHolder;
import com.bitmovin.player.ads.AdPlayer2;
import com.bitmovin.player.ads.AdVolumeSynchronizer;
import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.audio2.SelectedAudioProcessorFactory;
import com.bitmovin.player.audio2.PreferredAudioProcessorFactory;
import com.bitmovin.player.audio2.AudioTrackIdStorage;
import com.bitmovin.player.audio2.AudioTrackIdStorageProvider;
import com.bitmovin.player.audio2.AvailableAudioProcessorFactory;
import com.bitmovin.player.audio2.AvailableAudioProcessor;
import com.bitmovin.player.audio2.PreferredAudioProcessor;
import com.bitmovin.player.audio2.RemoteSelectedAudioTrackProcessor;
import com.bitmovin.player.audio2.SelectedAudioProcessor;
import com.bitmovin.player.audio3.DefaultAudioTrackSelection;
import com.bitmovin.player.audio3.DefaultAudioTrackSelectionFactory;
import com.bitmovin.player.buffer.BufferApiProvider;
import com.bitmovin.player.buffer.BufferSettingsProcessingService;
import com.bitmovin.player.buffer.BufferStateChecker;
import com.bitmovin.player.buffer.BufferStateCheckerProvider;
import com.bitmovin.player.buffer.DefaultBufferRangeUpdateService;
import com.bitmovin.player.buffer.BufferSettingsProcessingServiceFactory;
import com.bitmovin.player.buffer.SourceBufferApi;
import com.bitmovin.player.buffer.SourceBufferApiFactory;
import com.bitmovin.player.buffer.StoreBufferApi;
import com.bitmovin.player.buffer.StoreBufferLevelProvider;
import com.bitmovin.player.buffer.StoreBufferLevelProviderFactory;
import com.bitmovin.player.buffer.TimeRangeBufferLevelProvider;
import com.bitmovin.player.buffer.TimeRangeBufferLevelProviderFactory;
import com.bitmovin.player.buffer2.BufferLoadControl;
import com.bitmovin.player.buffer2.DefaultBitmovinExoPlayer;
import com.bitmovin.player.buffer2.DefaultBitmovinExoPlayerFactory;
import com.bitmovin.player.buffer2.BufferLoadControlFactory;
import com.bitmovin.player.cast.CastControl;
import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.cast.CastPlaybackController;
import com.bitmovin.player.source.CastPlayer;
import com.bitmovin.player.cast.CastSourcesManager;
import com.bitmovin.player.cast.RemoteVolumeProcessingService;
import com.bitmovin.player.clock.ClockSynchronizationService;
import com.bitmovin.player.core.PlayerImpl;
import com.bitmovin.player.core.PlayerImplProvider;
import com.bitmovin.player.core2.AppModule;
import com.bitmovin.player.core2.AppModuleProvider;
import com.bitmovin.player.core2.AttributeListParser;
import com.bitmovin.player.core2.AttributeParserFactory;
import com.bitmovin.player.core2.MainScopeProviderFactory;
import com.bitmovin.player.core2.MainScopeProviderImpl;
import com.bitmovin.player.core2.SystemTimeSource;
import com.bitmovin.player.core2.SystemTimeSourceProvider;
import com.bitmovin.player.core2.TimedEventScheduler;
import com.bitmovin.player.core2.TimedEventTrack;
import com.bitmovin.player.dash.ClockSynchronizedUtcListener;
import com.bitmovin.player.dash.ClockSynchronizedUtcListenerFactory;
import com.bitmovin.player.daterange.DateRangeEndOnNextProcessor;
import com.bitmovin.player.daterange.DateRangeEndOnNextProcessorFactory;
import com.bitmovin.player.daterange.DateRangePlaylistParser;
import com.bitmovin.player.daterange.DateRangePlaylistParserFactory;
import com.bitmovin.player.daterange.DefaultDateRangeMetadataTranslatorFactory;
import com.bitmovin.player.daterange.DefaultDateRangeMetadataTranslator;
import com.bitmovin.player.daterange.HlsDateRangeTagParser;
import com.bitmovin.player.daterange.HlsDateRangeTagParserFactory;
import com.bitmovin.player.drm2.DefaultDrmService;
import com.bitmovin.player.drm2.DefaultDrmSessionManagerProvider;
import com.bitmovin.player.drm2.DrmProviderFactory;
import com.bitmovin.player.drm2.DrmSessionManagerCache;
import com.bitmovin.player.drm2.DrmSessionManagerCacheFactory;
import com.bitmovin.player.drm2.DefaultDrmServiceFactory;
import com.bitmovin.player.errors.PlayerErrorReporter;
import com.bitmovin.player.errors.PlayerErrorReporterFactory;
import com.bitmovin.player.errors.SourceEventReporter;
import com.bitmovin.player.errors.SourceEventReporterFactory;
import com.bitmovin.player.events.EventEmitterAware;
import com.bitmovin.player.events.HandlerEventDispatcher;
import com.bitmovin.player.events.HandlerEventDispatcherFactory;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.factories.AdContainerModule;
import com.bitmovin.player.factories.AdContainerHolderProvider;
import com.bitmovin.player.factories.RemoteVolumeProcessingServiceProvider;
import com.bitmovin.player.factories.AssetsProvider;
import com.bitmovin.player.factories.CastPlaybackControllerProvider;
import com.bitmovin.player.factories.CastSourcesManagerProvider;
import com.bitmovin.player.factories.PlaybackControllerProvider;
import com.bitmovin.player.factories.CastPlayerProvider;
import com.bitmovin.player.factories.CastControllerProvider;
import com.bitmovin.player.factories.HandlerProvider;
import com.bitmovin.player.factories.LooperProvider;
import com.bitmovin.player.factories.TimeServiceProvider;
import com.bitmovin.player.factories.CastControlProvider;
import com.bitmovin.player.factories.PlayerConfigModule;
import com.bitmovin.player.factories.PlayerSessionProvider;
import com.bitmovin.player.factories.PlaylistComponentModule;
import com.bitmovin.player.factories.AdVolumeSynchronizerProvider;
import com.bitmovin.player.factories.NetworkClientProvider;
import com.bitmovin.player.factories.AdPlayerProvider;
import com.bitmovin.player.factories.PlaylistModule;
import com.bitmovin.player.factories.LocalPlaybackControllerProvider;
import com.bitmovin.player.factories.PlayerStoreProvider;
import com.bitmovin.player.factories.PreferencesProvider;
import com.bitmovin.player.factories.RemoteSubtitleProcessorProvider;
import com.bitmovin.player.factories.SessionModule;
import com.bitmovin.player.factories.SecondSchedulerProvider;
import com.bitmovin.player.factories.EventTrackProvider;
import com.bitmovin.player.factories.RemoteAudioProcessorProvider;
import com.bitmovin.player.factories.SystemModule;
import com.bitmovin.player.factories.VrRendererProvider;
import com.bitmovin.player.http.BandwidthMeterProvider;
import com.bitmovin.player.http.ManualBandwidthMeter;
import com.bitmovin.player.licensing.ConsentControllerFactory;
import com.bitmovin.player.licensing.DefaultLicensingService;
import com.bitmovin.player.livelatency.LowLatencyDefaults;
import com.bitmovin.player.metadata.DashEventStreamMetadataTranslator;
import com.bitmovin.player.metadata.MetadataServiceFactory;
import com.bitmovin.player.metadata.MetadataHolder;
import com.bitmovin.player.metadata.ScteMetadataTranslatorFactory;
import com.bitmovin.player.metadata.PlaylistMetadataSource;
import com.bitmovin.player.metadata.SegmentMetadataSource;
import com.bitmovin.player.periodtracking.ReadingPeriodTracker;
import com.bitmovin.player.periodtracking.ReadingPeriodTrackerFactory;
import com.bitmovin.player.periodtracking.ReadingPeriodTrackerProxy;
import com.bitmovin.player.periodtracking.ReadingPeriodTrackerProxyProvider;
import com.bitmovin.player.playlist2.DefaultPlaylist;
import com.bitmovin.player.playlist2.DefaultPlaylistFactory;
import com.bitmovin.player.playlist2.PlaylistTransitionEmitter;
import com.bitmovin.player.playlist2.PlaylistTransitionEmitterFactory;
import com.bitmovin.player.quality.AvailableVideoQualityProcessor;
import com.bitmovin.player.quality.FrameRateCalculator;
import com.bitmovin.player.quality.FrameRateCalculatorFactory;
import com.bitmovin.player.quality.SelectedVideoQualityProcessor;
import com.bitmovin.player.quality.AvailableVideoQualityProcessorFactory;
import com.bitmovin.player.quality.VideoQualityTracker;
import com.bitmovin.player.quality.VideoQualityTrackerFactory;
import com.bitmovin.player.session.PlayerSession;
import com.bitmovin.player.source.DefaultConfigService;
import com.bitmovin.player.source.DefaultConfigServiceFactory;
import com.bitmovin.player.source.DefaultHttpService;
import com.bitmovin.player.source.DefaultPlayer;
import com.bitmovin.player.source.DefaultPlayerFactory;
import com.bitmovin.player.source.ExoPlaybackSync;
import com.bitmovin.player.source.LicenseKeyHolder;
import com.bitmovin.player.source.LocalPlaybackService;
import com.bitmovin.player.source.ManifestFetcher;
import com.bitmovin.player.source.SourceRepositoryFactory;
import com.bitmovin.player.source.PlaybackController;
import com.bitmovin.player.source.PlaybackStateProcessor;
import com.bitmovin.player.source.PlaybackStateProcessorProvider;
import com.bitmovin.player.source.PlayerApi;
import com.bitmovin.player.source.LocalPlaybackServiceFactory;
import com.bitmovin.player.source.PlaylistManager2;
import com.bitmovin.player.source.PlaylistManager;
import com.bitmovin.player.source.PlaylistManagerFactory;
import com.bitmovin.player.source.PlaylistPlayer;
import com.bitmovin.player.source.PlaylistPlayerFactory;
import com.bitmovin.player.source.SeekHandler;
import com.bitmovin.player.source.SourceBundle;
import com.bitmovin.player.source.SourceBundleFactory;
import com.bitmovin.player.source.SourceLifecycle;
import com.bitmovin.player.source.SourceLifecycleFactory;
import com.bitmovin.player.source.SourceRegistry;
import com.bitmovin.player.source.SourceRegistryProvider;
import com.bitmovin.player.source.SourceRepository;
import com.bitmovin.player.source.VolumeController;
import com.bitmovin.player.source2.CompositeLoaderFactory;
import com.bitmovin.player.source2.CompositeLoaderFactoryProvider;
import com.bitmovin.player.source2.MediaSourceStateAggregator;
import com.bitmovin.player.source2.SourceEventForwarder;
import com.bitmovin.player.source2.SourceEventForwarderFactory;
import com.bitmovin.player.source3.NetworkClient;
import com.bitmovin.player.source3.PlaybackStoreImpl;
import com.bitmovin.player.source3.PlaybackStoreImplFactory;
import com.bitmovin.player.source3.PlayerStore;
import com.bitmovin.player.source3.PlayerStoreImpl;
import com.bitmovin.player.source3.PlayerStoreImplFactory;
import com.bitmovin.player.source3.SourceStoreFactory;
import com.bitmovin.player.source3.SourceStore;
import com.bitmovin.player.source3.SourceStoreImpl;
import com.bitmovin.player.source3.SourceStoreImplFactory;
import com.bitmovin.player.source3.StateStoreFactory;
import com.bitmovin.player.source3.StateStoreImpl;
import com.bitmovin.player.source4.DefaultMediaSourceFactory;
import com.bitmovin.player.source4.DefaultMediaSourceFactoryFactory;
import com.bitmovin.player.source4.MediaSourceProviderFactory;
import com.bitmovin.player.source4.MediaSourceProvider;
import com.bitmovin.player.source4.SubtitleSourceBuilder;
import com.bitmovin.player.source4.SubtitleSourceBuilderProvider;
import com.bitmovin.player.subtitle2.AvailableSubtitleTrackProcessor;
import com.bitmovin.player.subtitle2.CueTrackController;
import com.bitmovin.player.subtitle2.CueTrackControllerFactory;
import com.bitmovin.player.subtitle2.ExternallyControlledSubtitleHandler;
import com.bitmovin.player.subtitle2.ForcedSubtitleTrackProcessor;
import com.bitmovin.player.subtitle2.RemoteSelectedSubtitleTrackProcessor;
import com.bitmovin.player.subtitle2.SelectedSubtitleTrackProcessor;
import com.bitmovin.player.subtitle2.SelectedSubtitleTrackProcessorFactory;
import com.bitmovin.player.subtitle2.AvailableSubtitleTrackProcessorFactory;
import com.bitmovin.player.subtitle2.ForcedSubtitleTrackProcessorFactory;
import com.bitmovin.player.subtitle2.ExternallyControlledSubtitleHandlerFactory;
import com.bitmovin.player.thumbnail.ImageMediaPlaylistParser;
import com.bitmovin.player.thumbnail.ImageMediaPlaylistParserFactory;
import com.bitmovin.player.thumbnail2.WebVttThumbnailTrackParserFactory;
import com.bitmovin.player.thumbnail2.WebVttThumbnailTrackParser;
import com.bitmovin.player.thumbnail4.DefaultThumbnailLoader;
import com.bitmovin.player.thumbnail4.DefaultThumbnailService;
import com.bitmovin.player.thumbnail4.ThumbnailLoaderFactory;
import com.bitmovin.player.thumbnail4.DefaultThumbnailServiceFactory;
import com.bitmovin.player.time.DefaultLiveEdgeProvider;
import com.bitmovin.player.time.DefaultTimeService;
import com.bitmovin.player.time.LiveLatencyController;
import com.bitmovin.player.time.LiveLatencyControllerFactory;
import com.bitmovin.player.time.PlayheadModeHandlerFactory;
import com.bitmovin.player.time.PlaybackTimeTranslatorFactory;
import com.bitmovin.player.time.PlaybackTimeTranslator;
import com.bitmovin.player.time.PlayheadModeHandler;
import com.bitmovin.player.time.SourceDurationTracker;
import com.bitmovin.player.time.StoreTimelineListenerFactory;
import com.bitmovin.player.time.StoreTimelineListener;
import com.bitmovin.player.time.TimeChangedEventEmittingService;
import com.bitmovin.player.time.TimeService;
import com.bitmovin.player.time.DefaultLiveEdgeProviderFactory;
import com.bitmovin.player.track.DownloadQualityListener;
import com.bitmovin.player.track.DownloadQualityListenerProvider;
import com.bitmovin.player.track.MediaTracksListener;
import com.bitmovin.player.track.PlaybackQualityTranslator;
import com.bitmovin.player.track.PlaybackQualityTranslatorFactory;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;
import com.bitmovin.player.trackselection.BitmovinTrackSelectorFactory;
import com.bitmovin.player.trackselection.ListenerAdaptiveTrackSelection;
import com.bitmovin.player.trackselection.TrackSelectionFactoryProvider;
import com.bitmovin.player.trackselection.TrackSelectionOverrides;
import com.bitmovin.player.trackselection.TrackSelectionOverridesFactory;
import com.bitmovin.player.vr.DefaultVrApi;
import com.bitmovin.player.vr.DefaultVrApiFactory;
import com.bitmovin.player.vr.VrRendererBinder;
import com.bitmovin.player.vr.VrRendererBinderFactory;
import com.bitmovin.player.vr.VrRendererHolder;
import com.bitmovin.player.vr.VrRendererHolderFactory;
import com.bitmovin.player.vr2.DefaultVrController;
import com.bitmovin.player.vr2.VrControllerFactory;

import java.util.Objects;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * Wires the player, playlist and source scoped dependency graphs. One graph serves every player:
 * ad players and players with or without cast share it, and the cast parts come from
 * PlayerConfigModule and PlaylistModule, which give none here. Playlist and source components read
 * the player's fields directly, so every playlist and source built from this component shares the
 * same player-level entries. A field must be assigned above any line that passes it, or the
 * factory receives null.
 */
public final class PlayerComponent4 implements PlayerComponent {
    /**
     * Wraps the config given to create; InstanceFactory hands back that same object on every get,
     * and playlist and source graphs read it through this field as well.
     */
    private Provider<PlayerConfig> playerConfig;
    /**
     * The Context passed to create; looper, preferences, asset manager, display resolution, DRM
     * provider and each source's data source factory are all derived from it.
     */
    private Provider<Context> context;
    /**
     * Memoized; built from systemModule and context, and read only by the handler provider below.
     */
    private Provider<Looper> looper;
    /**
     * Built on the looper; the event dispatcher, the exoPlayer entry, the playlist track-selection
     * helpers and each source's media source provider all receive this one handler.
     */
    private Provider<Handler> handler;
    /**
     * One dispatcher for the whole player; each source graph wraps it together with its own
     * EventEmitterAware into a per-source emitter instead of making a new dispatcher.
     */
    private Provider<HandlerEventDispatcher> eventEmitter;
    /**
     * Only the player store consumes it, combined with networkClient.
     */
    private Provider<StateStoreImpl> stateStore;
    /**
     * Created through a lambda, so context is read when get first runs, not when the provider is
     * assigned.
     */
    private Provider<com.bitmovin.player.core2.DisplayResolutionProvider> displayResolution;
    private Provider<NetworkClient> networkClient;
    /**
     * Player-level store; each playlist's playbackStore layers its own playerStore on top of this
     * one, and trackSelectionOverrides reads it directly.
     */
    private Provider<PlayerStoreImpl> store;
    private Provider<DefaultConfigService> configService;
    /**
     * Player-level reporter built on context and the shared dispatcher; source graphs build a
     * separate SourceEventReporter on their per-source emitter.
     */
    private Provider<PlayerErrorReporter> deficiencyService;
    /**
     * One memoized scope object that is passed to services at all three levels, so they all run in
     * the same scope.
     */
    private Provider<MainScopeProviderImpl> scopeProvider;
    private Provider<LicenseKeyHolder> licenseKeyHolder;
    /**
     * Declared as ManifestFetcher but filled by DefaultHttpService::new; the licensing service is
     * the only consumer shown here.
     */
    private Provider<ManifestFetcher> httpService;
    private Provider<DefaultLicensingService> licensingService;
    /**
     * Built from the player store; every playlist wraps this same instance in its own
     * sourceBufferApi.
     */
    private Provider<StoreBufferApi> bufferApi;
    /**
     * Shared by the track selector and by each playlist's audio and video quality helpers, so they
     * all see one factory instance.
     */
    private Provider<ListenerAdaptiveTrackSelection.Factory> trackSelectionFactory;
    private Provider<BitmovinTrackSelector> trackSelector;
    /**
     * One instance feeds the exoPlayer entry, each playlist's buffer settings service and each
     * source's time range buffer level provider.
     */
    private Provider<BufferLoadControl> loadControl;
    private Provider<ReadingPeriodTracker> readingPeriodTracker;
    /**
     * Wraps readingPeriodTracker; only the exoPlayer entry consumes it.
     */
    private Provider<ReadingPeriodTrackerProxy> readingPeriodTrackerProxy;
    /**
     * The same meter goes to the exoPlayer entry and to every source's data source factory, so all
     * downloads report into one meter.
     */
    private Provider<ManualBandwidthMeter> bandwidthMeter;
    /**
     * Central shared entry: eight player-level providers feed it, and many playlist and source
     * services take this same instance.
     */
    private Provider<DefaultBitmovinExoPlayer> exoPlayer;
    private Provider<ClockSynchronizationService> clockSynchronizationService;
    private Provider<VolumeController> volumeController;
    /**
     * Player-scoped, so the DRM session manager provider of every source in every playlist draws
     * on one cache.
     */
    private Provider<DrmSessionManagerCache> drmSessionManagerCache;
    private Provider<DefaultVrController> vrController;
    private Provider<VrRenderer> vrRenderer;
    /**
     * Holds the renderer from vrRenderer; vrApi and each playlist's vrRendererBinder read the same
     * holder.
     */
    private Provider<VrRendererHolder> vrRendererHolder;
    private Provider<DefaultVrApi> vrApi;
    /**
     * These three entries come from modules and are not wrapped in DoubleCheck, so every get calls
     * the module provider again.
     */
    private Provider<AdContainerHolder> adContainerHolder;
    private Provider<RemoteVolumeProcessingService> remoteVolumeProcessingService;
    private Provider<CastControl> castControl;
    /**
     * Root of the player graph, returned by getPlayer.
     */
    private Provider<PlayerImpl> player;
    /**
     * Assigned after the player entry because the player does not take it; playlists read it for
     * live edge, time service and frame rate calculation.
     */
    private Provider<SystemTimeSource> timeSource;
    private Provider<SharedPreferences> preferences;
    private Provider<AppModule> appModule;
    private Provider<AssetManager> assetManager;
    /**
     * Same reference as this; handed to each PlaylistComponentBuilder so playlists can read this
     * component's provider fields.
     */
    private final PlayerComponent4 self = this;

    /**
     * Private, so the only entry point is PlayerComponentBuilder.create; nothing is instantiated
     * here beyond the providers that initialize assigns.
     */
    private PlayerComponent4(SystemModule systemModule, AdContainerModule adContainerModule,
        PlayerConfigModule playerConfigModule, Context contextInstance, PlayerConfig playerConfigInstance,
        LicenseKeyHolder licenseKeyHolderInstance) {
      initialize(systemModule, adContainerModule, playerConfigModule, contextInstance, playerConfigInstance, licenseKeyHolderInstance);
    }

    /**
     * Each call returns a new builder. Each create call on it builds a separate player graph with its
     * own modules.
     */
    public static PlayerComponent.Factory newPlayerComponentBuilder() {
      // PlayerComponentBuilder's constructor is private, so this method is the only way for code
      // outside the class to get a factory.
      return new PlayerComponentBuilder();
    }

    /**
     * Lazily builds the player on first call; the DoubleCheck wrapper makes later calls return
     * that same object. Example: three calls to getPlayer yield one PlayerImpl and construct one
     * exoPlayer, one looper and one handler.
     */
    @Override
    public Player getPlayer() {
      return player.get();
    }

    /**
     * A new builder object is made on each call, but every builder holds this same component, so
     * playlists from different factory objects still share player entries.
     */
    @Override
    public PlaylistComponent.PlaylistComponentFactory getPlaylistFactory() {
      // Playlists created from it read this component's fields, so they share its handler, store,
      // track selector and DRM cache.
      return new PlaylistComponentBuilder(self);
    }

    /**
     * A null config, context or license key holder makes the constructor throw before any field is
     * set, so no half-wired component is ever returned. The three modules are not checked because
     * the builder always passes fresh ones.
     */
    private void initialize(final SystemModule systemModule, final AdContainerModule adContainerModule,
        final PlayerConfigModule playerConfigModule, final Context contextInstance,
        final PlayerConfig playerConfigInstance, final LicenseKeyHolder licenseKeyHolderInstance) {
      // PlayerComponentBuilder.create already rejects these nulls, so in the shown path these
      // checks never fire; they only add a message.
      Objects.requireNonNull(playerConfigInstance, "instance cannot be null");
      Objects.requireNonNull(contextInstance, "instance cannot be null");
      Objects.requireNonNull(licenseKeyHolderInstance, "instance cannot be null");
      // InstanceFactory wraps an existing object, so get never constructs anything and always
      // returns the instance passed to create.
      this.playerConfig = InstanceFactory.create(playerConfigInstance);
      this.context = InstanceFactory.create(contextInstance);
      // The raw (Provider) casts drop generic types so a provider can be passed where the factory
      // expects a different parameterization; a type mismatch is then not caught at compile time
      // and only fails when the value is used.
      this.looper = DoubleCheck.provider(LooperProvider.create(systemModule, (Provider) context));
      this.handler = DoubleCheck.provider(HandlerProvider.create(systemModule, (Provider) looper));
      // Depends on handler, which depends on looper and context, so these three lines must stay in
      // this order.
      this.eventEmitter = DoubleCheck.provider(HandlerEventDispatcherFactory.create((Provider) handler));
      this.stateStore = DoubleCheck.provider(StateStoreFactory.create());
      // The lambda reads the context field only when get runs, so unlike factory calls it would
      // still work if moved above the context assignment.
      this.displayResolution = DoubleCheck.provider(() -> new com.bitmovin.player.core2.DisplayResolutionProvider(context.get()));
      this.networkClient = DoubleCheck.provider(NetworkClientProvider.create((Provider) playerConfig));
      // Both stateStore and networkClient must already be assigned here; otherwise the factory
      // captures a null provider.
      this.store = DoubleCheck.provider(PlayerStoreImplFactory.create((Provider) stateStore, (Provider) networkClient));
      this.configService = DoubleCheck.provider(DefaultConfigServiceFactory.create((Provider) context, (Provider) playerConfig));
      this.deficiencyService = DoubleCheck.provider(PlayerErrorReporterFactory.create((Provider) context, (Provider) eventEmitter));
      this.scopeProvider = DoubleCheck.provider(MainScopeProviderFactory.getInstance());
      this.licenseKeyHolder = InstanceFactory.create(licenseKeyHolderInstance);
      // A constructor reference wrapped in DoubleCheck, so the first get builds one
      // DefaultHttpService and later gets reuse it.
      this.httpService = DoubleCheck.provider(DefaultHttpService::new);
      // Takes six providers, all assigned above; licensing runs through scope, dispatcher, key
      // holder, config service, error reporter and the http entry.
      this.licensingService = DoubleCheck.provider(ConsentControllerFactory.create((Provider) scopeProvider, (Provider) eventEmitter, (Provider) licenseKeyHolder, (Provider) configService, (Provider) deficiencyService, (Provider) httpService));
      this.bufferApi = DoubleCheck.provider(BufferApiProvider.create((Provider) store));
      this.trackSelectionFactory = DoubleCheck.provider(TrackSelectionFactoryProvider.getInstance());
      // The selector is built from the memoized trackSelectionFactory, so it uses the same factory
      // instance that playlist helpers receive.
      this.trackSelector = DoubleCheck.provider(BitmovinTrackSelectorFactory.create((Provider) trackSelectionFactory));
      this.loadControl = DoubleCheck.provider(BufferLoadControlFactory.getInstance());
      this.readingPeriodTracker = DoubleCheck.provider(ReadingPeriodTrackerFactory.getInstance());
      this.readingPeriodTrackerProxy = DoubleCheck.provider(ReadingPeriodTrackerProxyProvider.create((Provider) readingPeriodTracker));
      this.bandwidthMeter = DoubleCheck.provider(BandwidthMeterProvider.getInstance());
      // The heaviest player entry: eight providers. For example, moving this line above the
      // loadControl assignment would hand the factory a null provider for it.
      this.exoPlayer = DoubleCheck.provider(DefaultBitmovinExoPlayerFactory.create((Provider) context, (Provider) handler, (Provider) store, (Provider) trackSelector, (Provider) loadControl, (Provider) readingPeriodTrackerProxy, (Provider) bandwidthMeter, (Provider) configService));
      // One synchronization service per player; every source's clockSynchronizedUtcListener
      // receives this same instance.
      this.clockSynchronizationService = DoubleCheck.provider(ClockSynchronizationService::new);
      // Controls volume through the shared store, dispatcher and exoPlayer entry, inside the
      // shared scope.
      this.volumeController = DoubleCheck.provider(com.bitmovin.player.source.VolumeControllerFactory.create((Provider) scopeProvider, (Provider) store, (Provider) eventEmitter, (Provider) exoPlayer));
      this.drmSessionManagerCache = DoubleCheck.provider(DrmSessionManagerCacheFactory.getInstance());
      // Both VR entries share the one dispatcher, so VR events go through the same handler as
      // other player events.
      this.vrController = DoubleCheck.provider(VrControllerFactory.fromProviders((Provider) context, (Provider) eventEmitter));
      this.vrRenderer = DoubleCheck.provider(VrRendererProvider.getInstance());
      this.vrRendererHolder = DoubleCheck.provider(VrRendererHolderFactory.create((Provider) vrRenderer));
      // vrController and vrRendererHolder must be assigned above, which is why the VR lines run in
      // this order.
      this.vrApi = DoubleCheck.provider(DefaultVrApiFactory.create((Provider) eventEmitter, (Provider) vrController, (Provider) vrRendererHolder));
      // Not memoized here: each get on these three goes back to the module provider, so whether
      // the same object is returned depends on that provider.
      this.adContainerHolder = AdContainerHolderProvider.create(adContainerModule);
      this.remoteVolumeProcessingService = RemoteVolumeProcessingServiceProvider.create(playerConfigModule);
      this.castControl = CastControlProvider.create(playerConfigModule);
      // Sixteen providers feed the player, all assigned above; it takes both the local exoPlayer
      // path and the module-backed cast and remote volume entries.
      this.player = DoubleCheck.provider(PlayerImplProvider.create((Provider) playerConfig, (Provider) handler, (Provider) eventEmitter, (Provider) store, (Provider) configService, (Provider) deficiencyService, (Provider) licensingService, (Provider) bufferApi, (Provider) exoPlayer, (Provider) clockSynchronizationService, (Provider) volumeController, (Provider) drmSessionManagerCache, (Provider) vrApi, (Provider) adContainerHolder, (Provider) remoteVolumeProcessingService, (Provider) castControl));
      // None of these four are passed to the player, so placing them after it is fine; playlist
      // and source graphs are only created after this method has finished.
      this.timeSource = DoubleCheck.provider(SystemTimeSourceProvider.getInstance());
      this.preferences = DoubleCheck.provider(PreferencesProvider.create(systemModule, (Provider) context));
      this.appModule = DoubleCheck.provider(AppModuleProvider.getInstance());
      this.assetManager = DoubleCheck.provider(AssetsProvider.create(systemModule, (Provider) context));
    }

    /**
     * Per-playlist graph, built once per createPlaylistComponent call with fresh modules.
     */
    public static final class DefaultPlaylistComponent implements PlaylistComponent {
      /**
       * Per-playlist config wrapped so get always returns the exact object passed to
       * createPlaylistComponent.
       */
      private Provider<PlaylistConfig> playlistConfig;
      /**
       * Built from the player config and this playlist's config, so each playlist has its own
       * instance.
       */
      private Provider<PlayerStore> playerStore;
      /**
       * Per-playlist store layered on the shared player store. Example: one player with two
       * playlists of three sources each has one player store, two playback stores and six source
       * stores.
       */
      private Provider<PlaybackStoreImpl> playbackStore;
      /**
       * One registry per playlist; getPlaylistState returns it, and the source repository is built
       * on it.
       */
      private Provider<SourceRegistry> sourceRegistry;
      /**
       * Per-playlist repository that source graphs read directly for lifecycle, track mapping,
       * thumbnails and DRM sessions.
       */
      private Provider<SourceRepository> sourceProvider;
      private Provider<BufferStateChecker> bufferStateChecker;
      private Provider<DefaultLiveEdgeProvider> liveEdgeProvider;
      private Provider<DefaultTimeService> timeService;
      /**
       * Module-backed and not memoized, next to the memoized local timeService; the playback state
       * processor receives both.
       */
      private Provider<TimeService> remoteTimeService;
      private Provider<SeekHandler> seekHandler;
      private Provider<LocalPlaybackService> localPlaybackService;
      private Provider<PlaybackController> playbackController;
      /**
       * Module-backed counterpart of playbackController; the playlist and playback state processor
       * take both, while the ad player gets only the local one.
       */
      private Provider<PlaybackController> remotePlaybackController;
      private Provider<LiveLatencyController> latencyInfo;
      private Provider<TimeChangedEventEmittingService> timeChangedEventEmittingService;
      private Provider<CueTrackController> cueTrackController;
      private Provider<DefaultAudioTrackSelection> audioTrackSelection;
      private Provider<VideoQualityTracker> videoQualityTracker;
      private Provider<AdPlayer2> adPlayer;
      private Provider<AdVolumeSynchronizer> adVolumeSynchronizer;
      private Provider<FrameRateCalculator> frameRateCalculator;
      /**
       * Filled with the LowLatencyDefaults.INSTANCE singleton, so every playlist of every player
       * gets the same object.
       */
      private Provider<LowLatencyApi> lowLatencyApi;
      private Provider<VrRendererBinder> vrRendererBinder;
      private Provider<DefaultPlayer> defaultPlayer;
      private Provider<TrackSelectionOverrides> trackSelectionOverrides;
      private Provider<PlaylistManager2> playlistManager2;
      private Provider<PlayerSession> playerSession;
      private Provider<PlaylistTransitionEmitter> playlistTransitionEmitter;
      private Provider<ExoPlaybackSync> exoPlaybackSync;
      private Provider<PlaybackTimeTranslator> playbackTimeTranslator;
      private Provider<PlaybackStateProcessor> playbackStateProcessor;
      private Provider<PlayheadModeHandler> playheadModeHandler;
      /**
       * Each of these module-backed entries is passed without DoubleCheck, so repeated gets call
       * the module provider again.
       */
      private Provider<CastController> castController;
      private Provider<DefaultPlaylist> playlist;
      private Provider<SourceBufferApi> sourceBufferApi;
      private Provider<BufferSettingsProcessingService> bufferSettingsProcessingService;
      private Provider<PlaylistMetadataSource> metadataService;
      private Provider<SourceEventForwarder> sourceEventForwarder;
      private Provider<PlaybackQualityTranslator> playbackQualityTranslator;
      private Provider<ExternallyControlledSubtitleHandler> subtitleHandler;
      private Provider<CastPlayer> castPlayer;
      private Provider<CastPlaybackController> castPlaybackController;
      private Provider<RemoteSelectedSubtitleTrackProcessor> remoteSelectedSubtitleTrackProcessor;
      private Provider<RemoteSelectedAudioTrackProcessor> remoteSelectedAudioTrackProcessor;
      private Provider<CastSourcesManager> castSourcesManager;
      /**
       * Root of the playlist graph, returned by getEventSource.
       */
      private Provider<PlaylistPlayer> playlistPlayer;
      /**
       * Same reference as this; passed to each SourceComponentBuilder so source graphs can read
       * this playlist's fields.
       */
      private final DefaultPlaylistComponent self = this;
      /**
       * The parent graph; read on most lines of initialize for shared player entries.
       */
      private final PlayerComponent4 playerComponent;

      private DefaultPlaylistComponent(PlayerComponent4 playerComponent, PlaylistModule playlistModule,
          PlaylistComponentModule playlistComponentModule, SessionModule sessionModule,
          PlaylistConfig playlistConfigInstance) {
        // Must be set before initialize, which reads playerComponent on nearly every line.
        this.playerComponent = playerComponent;
        // Every player field is already assigned at this point because playlists are only created
        // after the player constructor returns.
        initialize(playlistModule, playlistComponentModule, sessionModule, playlistConfigInstance);
      }

      /**
       * Wires about fifty providers in dependency order, mixing this playlist's fields with the
       * parent's shared ones; the modules are fresh per playlist, so module-backed entries are not
       * shared between playlists.
       */
      private void initialize(final PlaylistModule playlistModule, final PlaylistComponentModule playlistComponentModule,
          final SessionModule sessionModule, final PlaylistConfig playlistConfigInstance) {
        // A null config throws here before any field is set; createPlaylistComponent has already
        // checked it once.
        Objects.requireNonNull(playlistConfigInstance, "instance cannot be null");
        this.playlistConfig = InstanceFactory.create(playlistConfigInstance);
        this.playerStore = DoubleCheck.provider(PlayerStoreProvider.create((Provider) playerComponent.playerConfig, (Provider) playlistConfig));
        // Reads playerComponent.store, so all playlists of a player stack onto one player store.
        this.playbackStore = DoubleCheck.provider(PlaybackStoreImplFactory.create((Provider) playerComponent.store, (Provider) playerStore));
        // Registry events go through the player's single dispatcher, not a per-playlist one.
        this.sourceRegistry = DoubleCheck.provider(SourceRegistryProvider.create((Provider) playerComponent.eventEmitter, (Provider) playbackStore, (Provider) playlistConfig));
        this.sourceProvider = DoubleCheck.provider(SourceRepositoryFactory.create((Provider) playbackStore, (Provider) sourceRegistry));
        // Needs sourceProvider, which is assigned on the line above.
        this.bufferStateChecker = DoubleCheck.provider(BufferStateCheckerProvider.createProvider((Provider) sourceProvider));
        // Reads playerComponent.timeSource, which the player assigned after its own player entry;
        // that is safe because player initialize has finished before this runs.
        this.liveEdgeProvider = DoubleCheck.provider(DefaultLiveEdgeProviderFactory.create((Provider) playbackStore, (Provider) playerComponent.exoPlayer, (Provider) playerComponent.timeSource, (Provider) playerComponent.scopeProvider, (Provider) playerComponent.playerConfig));
        // Combines per-playlist entries (store, buffer checker, live edge) with shared player
        // entries (scope, dispatcher, config, exoPlayer, time source).
        this.timeService = DoubleCheck.provider(com.bitmovin.player.time.DefaultTimeServiceFactory.create((Provider) playerComponent.scopeProvider, (Provider) playbackStore, (Provider) playerComponent.eventEmitter, (Provider) playerComponent.configService, (Provider) bufferStateChecker, (Provider) playerComponent.exoPlayer, (Provider) playerComponent.timeSource, (Provider) liveEdgeProvider));
        this.remoteTimeService = TimeServiceProvider.create(playlistModule);
        // Depends on timeService and sourceProvider, so it must come after both.
        this.seekHandler = DoubleCheck.provider(com.bitmovin.player.source.SeekHandlerFactory.create((Provider) playbackStore, (Provider) sourceProvider, (Provider) timeService));
        // Nine providers; seekHandler and timeService must be assigned first, which is why this
        // follows them.
        this.localPlaybackService = DoubleCheck.provider(LocalPlaybackServiceFactory.create((Provider) playerComponent.scopeProvider, (Provider) playbackStore, (Provider) playerComponent.eventEmitter, (Provider) playerComponent.configService, (Provider) playerComponent.deficiencyService, (Provider) timeService, (Provider) playerComponent.exoPlayer, (Provider) sourceProvider, (Provider) seekHandler));
        // Wraps the local playback service together with the time service into the memoized local
        // playbackController.
        this.playbackController = DoubleCheck.provider(LocalPlaybackControllerProvider.create((Provider) localPlaybackService, (Provider) timeService));
        this.remotePlaybackController = PlaybackControllerProvider.create(playlistModule);
        // Built by constructing the factory directly instead of calling a create method;
        // DoubleCheck still memoizes the controller it returns.
        this.latencyInfo = DoubleCheck.provider(new LiveLatencyControllerFactory((Provider) playbackStore, (Provider) sourceProvider, (Provider) playerComponent.exoPlayer));
        this.timeChangedEventEmittingService = DoubleCheck.provider(com.bitmovin.player.time.TimeChangedEventEmittingServiceFactory.create((Provider) playerComponent.scopeProvider, (Provider) playbackStore, (Provider) playerComponent.playerConfig, (Provider) playerComponent.eventEmitter));
        this.cueTrackController = DoubleCheck.provider(CueTrackControllerFactory.create((Provider) playerComponent.eventEmitter, (Provider) timeService, (Provider) playerComponent.exoPlayer));
        this.audioTrackSelection = DoubleCheck.provider(DefaultAudioTrackSelectionFactory.createFactory((Provider) playerComponent.eventEmitter, (Provider) sourceProvider, (Provider) playerComponent.configService, (Provider) playerComponent.exoPlayer, (Provider) playerComponent.trackSelector, (Provider) playerComponent.trackSelectionFactory, (Provider) playerComponent.handler));
        this.videoQualityTracker = DoubleCheck.provider(VideoQualityTrackerFactory.createFromProviders((Provider) playerComponent.eventEmitter, (Provider) playerComponent.displayResolution, (Provider) sourceProvider, (Provider) playerComponent.configService, (Provider) playerComponent.exoPlayer, (Provider) playerComponent.trackSelector, (Provider) playerComponent.trackSelectionFactory, (Provider) playerComponent.handler));
        // The content playback tracker provider is created inline without DoubleCheck, so it is
        // not memoized here; the outer adPlayer provider is memoized and gets only the local
        // playbackController.
        this.adPlayer = DoubleCheck.provider((Provider) com.bitmovin.player.ads.AdsComponentFactory.create((Provider) playerComponent.scopeProvider, (Provider) playerComponent.context, (Provider) playbackStore, (Provider) playerComponent.eventEmitter, (Provider) playerComponent.configService, (Provider) timeService, (Provider) playbackController, (Provider) com.bitmovin.player.ads.ContentPlaybackTrackerFactory.create((Provider) playerComponent.eventEmitter), (Provider) playerComponent.adContainerHolder));
        // Module-backed and not memoized here, unlike the ad player next to it.
        this.adVolumeSynchronizer = AdVolumeSynchronizerProvider.create(playlistComponentModule);
        this.frameRateCalculator = DoubleCheck.provider(FrameRateCalculatorFactory.createFromProviders((Provider) playerComponent.exoPlayer, (Provider) playerComponent.timeSource));
        this.lowLatencyApi = InstanceFactory.create(LowLatencyDefaults.INSTANCE);
        this.vrRendererBinder = DoubleCheck.provider(VrRendererBinderFactory.create((Provider) playerComponent.eventEmitter, (Provider) sourceProvider, (Provider) playerComponent.vrController, (Provider) playerComponent.vrApi, (Provider) playerComponent.vrRendererHolder));
        // Eighteen providers, each assigned above; it combines per-playlist controllers and
        // trackers with the shared vrApi, track selector and exoPlayer.
        this.defaultPlayer = DoubleCheck.provider(DefaultPlayerFactory.create((Provider) playbackStore, (Provider) playerComponent.eventEmitter, (Provider) playerComponent.configService, (Provider) timeService, (Provider) latencyInfo, (Provider) timeChangedEventEmittingService, (Provider) playbackController, (Provider) cueTrackController, (Provider) videoQualityTracker, (Provider) audioTrackSelection, (Provider) adPlayer, (Provider) adVolumeSynchronizer, (Provider) frameRateCalculator, (Provider) lowLatencyApi, (Provider) vrRendererBinder, (Provider) playerComponent.vrApi, (Provider) playerComponent.trackSelector, (Provider) playerComponent.exoPlayer));
        // Reads the player-level store, not this playlist's playbackStore.
        this.trackSelectionOverrides = DoubleCheck.provider(TrackSelectionOverridesFactory.create((Provider) playerComponent.store, (Provider) sourceProvider));
        // Uses the shared track selector and this playlist's overrides; the playlist and playlist
        // player both receive this same manager.
        this.playlistManager2 = DoubleCheck.provider(PlaylistManagerFactory.create((Provider) playerComponent.context, (Provider) playerComponent.playerConfig, (Provider) sourceProvider, (Provider) playerComponent.trackSelector, (Provider) trackSelectionOverrides, (Provider) playerComponent.exoPlayer));
        // Comes from the fresh SessionModule, so each playlist's session provider is separate.
        this.playerSession = PlayerSessionProvider.create(sessionModule);
        this.playlistTransitionEmitter = DoubleCheck.provider(PlaylistTransitionEmitterFactory.create((Provider) playbackStore, (Provider) playerComponent.exoPlayer, (Provider) playerComponent.eventEmitter, (Provider) sourceProvider));
        // The lambda reads its three fields at get time, so it does not depend on the order of
        // assignment.
        this.exoPlaybackSync = DoubleCheck.provider(() -> new ExoPlaybackSync(playbackStore.get(), playerComponent.eventEmitter.get(), playerComponent.exoPlayer.get()));
        this.playbackTimeTranslator = DoubleCheck.provider(PlaybackTimeTranslatorFactory.create((Provider) playerComponent.scopeProvider, (Provider) playbackStore, (Provider) latencyInfo, (Provider) timeService));
        // Takes both local and remote time services and playback controllers, plus the time
        // translator, which is assigned on the line above.
        this.playbackStateProcessor = DoubleCheck.provider(PlaybackStateProcessorProvider.create((Provider) playerComponent.scopeProvider, (Provider) playbackStore, (Provider) playerComponent.eventEmitter, (Provider) timeService, (Provider) remoteTimeService, (Provider) playbackController, (Provider) remotePlaybackController, (Provider) playbackTimeTranslator));
        this.playheadModeHandler = DoubleCheck.provider(new PlayheadModeHandlerFactory((Provider) playerComponent.scopeProvider, (Provider) playbackStore, (Provider) playerComponent.eventEmitter, (Provider) sourceProvider, (Provider) playerComponent.exoPlayer, (Provider) playbackTimeTranslator));
        this.castController = CastControllerProvider.create(playlistModule);
        // Receives castController and both playback controllers, so it can reach either the local
        // or the remote path.
        this.playlist = DoubleCheck.provider(DefaultPlaylistFactory.create((Provider) playbackStore, (Provider) sourceRegistry, (Provider) sourceProvider, (Provider) playlistManager2, (Provider) castController, (Provider) playbackController, (Provider) remotePlaybackController));
        // Wraps the player's bufferApi per playlist with this playlist's source provider.
        this.sourceBufferApi = DoubleCheck.provider(SourceBufferApiFactory.createProvider((Provider) sourceProvider, (Provider) playerComponent.bufferApi));
        // Applies this playlist's store settings to the player's single load control.
        this.bufferSettingsProcessingService = DoubleCheck.provider(BufferSettingsProcessingServiceFactory.createProvider((Provider) playerComponent.scopeProvider, (Provider) playbackStore, (Provider) playerComponent.loadControl));
        this.metadataService = DoubleCheck.provider(MetadataServiceFactory.create((Provider) playerComponent.scopeProvider, (Provider) playbackStore, (Provider) playerComponent.eventEmitter, (Provider) sourceProvider, (Provider) playerComponent.exoPlayer, (Provider) timeService));
        this.sourceEventForwarder = DoubleCheck.provider(SourceEventForwarderFactory.create((Provider) playbackStore, (Provider) sourceProvider, (Provider) playerComponent.exoPlayer));
        this.playbackQualityTranslator = DoubleCheck.provider(PlaybackQualityTranslatorFactory.create((Provider) playerComponent.scopeProvider, (Provider) playbackStore, (Provider) sourceProvider, (Provider) playerComponent.eventEmitter, (Provider) playerComponent.exoPlayer));
        this.subtitleHandler = DoubleCheck.provider(ExternallyControlledSubtitleHandlerFactory.create((Provider) playbackStore, (Provider) playerComponent.scopeProvider, (Provider) cueTrackController));
        this.castPlayer = CastPlayerProvider.create(playlistModule);
        this.castPlaybackController = CastPlaybackControllerProvider.create(playlistModule);
        this.remoteSelectedSubtitleTrackProcessor = RemoteSubtitleProcessorProvider.create(playlistModule);
        this.remoteSelectedAudioTrackProcessor = RemoteAudioProcessorProvider.create(playlistModule);
        this.castSourcesManager = CastSourcesManagerProvider.create(playlistModule);
        // Twenty-six providers feed the playlist player. castSourcesManager is not among them; it
        // reaches the source graph's bundle instead.
        this.playlistPlayer = DoubleCheck.provider(PlaylistPlayerFactory.create((Provider) playlistConfig, (Provider) playbackStore, (Provider) playerComponent.eventEmitter, (Provider) sourceRegistry, (Provider) sourceProvider, (Provider) playlistManager2, (Provider) defaultPlayer, (Provider) playerSession, (Provider) playlistTransitionEmitter, (Provider) exoPlaybackSync, (Provider) playbackStateProcessor, (Provider) playheadModeHandler, (Provider) playlist, (Provider) sourceBufferApi, (Provider) bufferSettingsProcessingService, (Provider) metadataService, (Provider) sourceEventForwarder, (Provider) playbackQualityTranslator, (Provider) subtitleHandler, (Provider) playbackTimeTranslator, (Provider) playerComponent.castControl, (Provider) castController, (Provider) castPlayer, (Provider) castPlaybackController, (Provider) remoteSelectedSubtitleTrackProcessor, (Provider) remoteSelectedAudioTrackProcessor));
      }

      /**
       * Returns the memoized playlist player, so repeated calls give the same object.
       */
      @Override
      public PlayerApi getEventSource() {
        return playlistPlayer.get();
      }

      /**
       * Exposes the source registry as PlaylistManager; the same registry instance is returned on
       * every call.
       */
      @Override
      public PlaylistManager getPlaylistState() {
        return sourceRegistry.get();
      }

      /**
       * Makes a new builder on each call, but each builder points to this same playlist and
       * player.
       */
      @Override
      public SourceComponent.SourceComponentFactory getSourceFactory() {
        // Each source component reads playlist fields such as the store and the source provider.
        return new SourceComponentBuilder(playerComponent, self);
      }
    }

    /**
     * Per-source graph, keyed by a source id and the source's event emitter.
     */
    public static final class DefaultSourceComponent implements SourceComponent {
      /**
       * Per-source id that the store, lifecycle, track, metadata and DRM entries are keyed by.
       */
      private Provider<String> sourceId;
      private Provider<EventEmitterAware> eventEmitterAware;
      /**
       * Combines this source's EventEmitterAware with the player's shared dispatcher.
       */
      private Provider<SourceEventEmitter> sourceEventEmitter;
      /**
       * Holds only this source's state, keyed by sourceId.
       */
      private Provider<SourceStore> sourceStore;
      /**
       * Per-source store layered on the playlist's playbackStore; most source services read this
       * one.
       */
      private Provider<SourceStoreImpl> store;
      /**
       * Per-source reporter built on the per-source emitter, separate from the player-level one.
       */
      private Provider<SourceEventReporter> deficiencyService;
      private Provider<TimedEventScheduler<MetadataHolder>> dashMetadataScheduler;
      private Provider<TimedEventScheduler<MetadataHolder>> scteMetadataScheduler;
      private Provider<TimedEventScheduler<MetadataHolder>> dateRangeMetadataScheduler;
      /**
       * Combines the three schedulers below it into one track for the source bundle.
       */
      private Provider<TimedEventTrack<MetadataHolder>> metadataSchedule;
      private Provider<SourceDurationTracker> durationService;
      private Provider<SourceLifecycle> sourceLifecycle;
      private Provider<MediaTracksListener> mediaTracksListener;
      private Provider<DefaultBufferRangeUpdateService> bufferRangeUpdateService;
      private Provider<MediaSourceStateAggregator> mediaSourceListener;
      private Provider<DefaultThumbnailLoader> thumbnailFetcher;
      private Provider<AttributeListParser> headerProvider;
      private Provider<WebVttThumbnailTrackParser> webVttThumbnailTrackParser;
      private Provider<ImageMediaPlaylistParser> imageMediaPlaylistParser;
      private Provider<DefaultThumbnailService> thumbnailService;
      private Provider<ClockSynchronizedUtcListener> clockSynchronizedUtcListener;
      /**
       * Read by the duration lambda inside bufferRangeUpdateService even though it is assigned
       * later; that works only because the lambda reads it at get time.
       */
      private Provider<CompositeLoaderFactory> loaderFactory;
      private Provider<DefaultMediaSourceFactory> mediaSourceFactories;
      private Provider<SubtitleSourceBuilder> subtitleSourceBuilder;
      private Provider<DownloadQualityListener> downloadQualityListener;
      private Provider<MediaSourceProvider> mediaSourceFactory;
      private Provider<AvailableVideoQualityProcessor> availableVideoQualityProcessor;
      private Provider<DashEventStreamMetadataTranslator> dashEventStreamMetadataTranslator;
      private Provider<SegmentMetadataSource> scteMetadataTranslator;
      private Provider<HlsDateRangeTagParser> dateRangeTagParser;
      private Provider<DateRangeEndOnNextProcessor> dateRangeDurationResolver;
      private Provider<DateRangePlaylistParser> dateRangePlaylistParser;
      private Provider<DefaultDateRangeMetadataTranslator> dateRangeMetadataTranslator;
      private Provider<StoreTimelineListener> sourceWindowTranslator;
      private Provider<DefaultDrmService> drmService;
      private Provider<DefaultDrmSessionManagerProvider> drmSessionManagerProvider;
      private Provider<TimeRangeBufferLevelProvider> timeRangeBufferLevelProvider;
      private Provider<StoreBufferLevelProvider> bufferLevelProvider;
      private Provider<SelectedVideoQualityProcessor> selectedVideoQualityProcessor;
      private Provider<AvailableSubtitleTrackProcessor> availableSubtitleTrackProcessor;
      private Provider<SelectedSubtitleTrackProcessor> selectedSubtitleTrackProcessor;
      private Provider<ForcedSubtitleTrackProcessor> forcedSubtitleTrackProcessor;
      /**
       * Assigned near the end of initialize but read by two lambdas above; a direct provider
       * argument in their place would receive null.
       */
      private Provider<AudioTrackIdStorage> audioTrackIdStorage;
      private Provider<AvailableAudioProcessor> availableAudioProcessor;
      private Provider<SelectedAudioProcessor> selectedAudioProcessor;
      private Provider<PreferredAudioProcessor> preferredAudioProcessor;
      /**
       * Root of the source graph, returned by getSource.
       */
      private Provider<SourceBundle> sourceBundle;
      private final PlayerComponent4 playerComponent;
      private final DefaultPlaylistComponent playlistComponent;

      /**
       * Parent fields must be set before initialize, which reads them on nearly every line.
       */
      private DefaultSourceComponent(PlayerComponent4 playerComponent, DefaultPlaylistComponent playlistComponent,
          String sourceIdInstance, EventEmitterAware eventEmitterAwareInstance) {
        this.playerComponent = playerComponent;
        this.playlistComponent = playlistComponent;
        initialize(sourceIdInstance, eventEmitterAwareInstance);
      }

      /**
       * A null id or emitter throws before any field is set; the builder also checks both.
       */
      private void initialize(final String sourceIdInstance, final EventEmitterAware eventEmitterAwareInstance) {
        Objects.requireNonNull(sourceIdInstance, "instance cannot be null");
        Objects.requireNonNull(eventEmitterAwareInstance, "instance cannot be null");
        // InstanceFactory keeps the exact id string, so every keyed service sees the same value.
        this.sourceId = InstanceFactory.create(sourceIdInstance);
        this.eventEmitterAware = InstanceFactory.create(eventEmitterAwareInstance);
        this.sourceEventEmitter = DoubleCheck.provider(com.bitmovin.player.factories.SourceEventEmitterProvider.create((Provider) eventEmitterAware, (Provider) playerComponent.eventEmitter));
        this.sourceStore = DoubleCheck.provider(SourceStoreFactory.create((Provider) sourceId));
        // Reads playlistComponent.playbackStore, so each source store stacks on its playlist's
        // store, which stacks on the player store.
        this.store = DoubleCheck.provider(SourceStoreImplFactory.create((Provider) playlistComponent.playbackStore, (Provider) sourceStore));
        this.deficiencyService = DoubleCheck.provider(SourceEventReporterFactory.create((Provider) playerComponent.context, (Provider) sourceEventEmitter));
        // Each scheduler has its own DoubleCheck, so each field memoizes its own result; the DASH,
        // SCTE and date range translators use their own field, and metadataSchedule combines the
        // same three.
        this.dashMetadataScheduler = DoubleCheck.provider(SecondSchedulerProvider.create());
        this.scteMetadataScheduler = DoubleCheck.provider(SecondSchedulerProvider.create());
        this.dateRangeMetadataScheduler = DoubleCheck.provider(SecondSchedulerProvider.create());
        this.metadataSchedule = DoubleCheck.provider(EventTrackProvider.create((Provider) dashMetadataScheduler, (Provider) scteMetadataScheduler, (Provider) dateRangeMetadataScheduler));
        this.durationService = DoubleCheck.provider(com.bitmovin.player.time.SourceDurationTrackerFactory.create((Provider) sourceId, (Provider) sourceEventEmitter, (Provider) playerComponent.exoPlayer));
        // Uses the playlist's sourceProvider, so lifecycle changes are visible to the whole
        // playlist.
        this.sourceLifecycle = DoubleCheck.provider(SourceLifecycleFactory.create((Provider) sourceId, (Provider) sourceEventEmitter, (Provider) store, (Provider) playlistComponent.sourceProvider));
        // Made once when initialize runs and shared by the video quality mapper and the audio
        // quality provider below.
        com.bitmovin.player.track.TrackMatcher unsupported = new com.bitmovin.player.track.UnsupportedTrackMatcher();
        // Local rather than a field; the media tracks listener and media source aggregator both
        // call get on it and receive the same instance. Its lambda reads audioTrackIdStorage only
        // when get runs, after initialize has assigned it.
        Provider<com.bitmovin.player.track.TrackChangeEmitter> trackChangeEmitter = DoubleCheck.provider(() -> new com.bitmovin.player.track.TrackChangeEmitter(sourceId.get(), store.get(),
            com.bitmovin.player.quality.VideoQualityMapperFactory.createInstance(sourceId.get(), deficiencyService.get(), unsupported, playlistComponent.sourceProvider.get()),
            com.bitmovin.player.subtitle2.SubtitleTrackSelectorFactory.newInstance(playerComponent.playerConfig.get(), sourceId.get(), playlistComponent.sourceProvider.get(), com.bitmovin.player.track.CaptionLabelFormatterFactory.create()),
            com.bitmovin.player.audio2.DefaultAudioTrackMapperProvider.createMapper(sourceId.get(), playlistComponent.sourceProvider.get(), com.bitmovin.player.audio3.SourceAudioQualityProviderFactory.create(sourceId.get(), playlistComponent.sourceProvider.get(), unsupported, deficiencyService.get()), deficiencyService.get(), audioTrackIdStorage.get()),
            playerComponent.trackSelector.get(), playerComponent.exoPlayer.get()));
        // The lambda reuses the memoized trackChangeEmitter instead of building another one.
        this.mediaTracksListener = DoubleCheck.provider(() -> new MediaTracksListener(sourceId.get(), store.get(), trackChangeEmitter.get(), playerComponent.exoPlayer.get()));
        // The inner duration provider lambda is not wrapped in DoubleCheck, so each get builds a
        // new SourceDurationProviderFactory result; it reads loaderFactory lazily because that
        // field is assigned further down.
        this.bufferRangeUpdateService = DoubleCheck.provider(com.bitmovin.player.buffer.DefaultBufferRangeUpdateServiceFactory.createProvider((Provider) sourceId, (Provider) store, (Provider) playerComponent.scopeProvider, (Provider<com.bitmovin.player.buffer.DurationProvider>) () -> com.bitmovin.player.buffer.SourceDurationProviderFactory.create(sourceId.get(), durationService.get(), loaderFactory.get(), playerComponent.exoPlayer.get()), (Provider) playerComponent.exoPlayer, (Provider) playerComponent.appModule));
        // The AudioQualityUpdater lambda is not memoized either, so each get on it creates a new
        // updater.
        this.mediaSourceListener = DoubleCheck.provider(com.bitmovin.player.source2.MediaSourceStateAggregatorFactory.create((Provider) sourceId, (Provider) playerComponent.scopeProvider, (Provider) store, (Provider) playerComponent.exoPlayer, (Provider) sourceLifecycle, (Provider) trackChangeEmitter, (Provider) bufferRangeUpdateService, (Provider<com.bitmovin.player.track.MediaTrackTranslator>) () -> new com.bitmovin.player.track.AudioQualityUpdater(sourceId.get(), store.get(), audioTrackIdStorage.get())));
        this.thumbnailFetcher = DoubleCheck.provider(ThumbnailLoaderFactory.create((Provider) playerComponent.assetManager, (Provider) playerComponent.scopeProvider));
        // One parser instance shared by the image playlist parser, the thumbnail service and the
        // date range tag parser.
        this.headerProvider = DoubleCheck.provider(AttributeParserFactory.getInstance());
        // The WebVTT parser provider is made inline and used only here, so no other entry shares
        // it.
        this.webVttThumbnailTrackParser = DoubleCheck.provider(WebVttThumbnailTrackParserFactory.createProvider((Provider) thumbnailFetcher, (Provider) DoubleCheck.provider(com.bitmovin.player.thumbnail2.WebVttThumbnailParser::new), (Provider) deficiencyService));
        this.imageMediaPlaylistParser = DoubleCheck.provider(ImageMediaPlaylistParserFactory.create((Provider) playerComponent.scopeProvider, (Provider) thumbnailFetcher, (Provider) deficiencyService, (Provider) headerProvider));
        // Takes an inline memoized ThumbnailTrackHolder and both thumbnail parsers; headerProvider
        // and thumbnailFetcher must be assigned first.
        this.thumbnailService = DoubleCheck.provider(DefaultThumbnailServiceFactory.create((Provider) sourceId, (Provider) playerComponent.scopeProvider, (Provider) store, (Provider) playlistComponent.sourceProvider, (Provider) playerComponent.exoPlayer, (Provider) playerComponent.displayResolution, (Provider) deficiencyService, (Provider) DoubleCheck.provider(com.bitmovin.player.thumbnail4.ThumbnailTrackHolder::new), (Provider) webVttThumbnailTrackParser, (Provider) imageMediaPlaylistParser, (Provider) headerProvider));
        // Built on the player's single clock synchronization service.
        this.clockSynchronizedUtcListener = DoubleCheck.provider(ClockSynchronizedUtcListenerFactory.create((Provider) playerComponent.clockSynchronizationService));
        this.loaderFactory = DoubleCheck.provider(CompositeLoaderFactoryProvider.create((Provider) playerComponent.configService));
        // Needs loaderFactory and clockSynchronizedUtcListener, both assigned just above.
        this.mediaSourceFactories = DoubleCheck.provider(DefaultMediaSourceFactoryFactory.create((Provider) playerComponent.configService, (Provider) clockSynchronizedUtcListener, (Provider) loaderFactory));
        this.subtitleSourceBuilder = DoubleCheck.provider(SubtitleSourceBuilderProvider.create((Provider) deficiencyService, (Provider) playerComponent.exoPlayer));
        this.downloadQualityListener = DoubleCheck.provider(DownloadQualityListenerProvider.create((Provider) sourceId, (Provider) store, (Provider) sourceEventEmitter));
        // The data source factory provider is built inline on the shared context, config and
        // bandwidth meter, so this source's downloads feed the player-wide meter.
        this.mediaSourceFactory = DoubleCheck.provider(MediaSourceProviderFactory.createWithProviders((Provider) sourceId, (Provider) playerComponent.handler, (Provider) playlistComponent.sourceProvider, (Provider) mediaSourceListener, (Provider) DoubleCheck.provider(com.bitmovin.player.source4.DefaultDataSourceFactoryProviderFactory.create((Provider) playerComponent.context, (Provider) playerComponent.configService, (Provider) playerComponent.bandwidthMeter)), (Provider) mediaSourceFactories, (Provider) subtitleSourceBuilder, (Provider) downloadQualityListener));
        this.availableVideoQualityProcessor = DoubleCheck.provider(AvailableVideoQualityProcessorFactory.createFromProviders((Provider) playerComponent.scopeProvider, (Provider) store, (Provider) sourceEventEmitter));
        // Each metadata translator receives its own scheduler field; the matching scheduler must
        // not be swapped, or events go into the wrong track.
        this.dashEventStreamMetadataTranslator = DoubleCheck.provider(com.bitmovin.player.metadata.DashEventStreamMetadataTranslatorFactory.create((Provider) playerComponent.scopeProvider, (Provider) sourceId, (Provider) store, (Provider) sourceEventEmitter, (Provider) playerComponent.exoPlayer, (Provider) dashMetadataScheduler));
        this.scteMetadataTranslator = DoubleCheck.provider(ScteMetadataTranslatorFactory.create((Provider) sourceId, (Provider) playerComponent.scopeProvider, (Provider) store, (Provider) sourceEventEmitter, (Provider) playerComponent.exoPlayer, (Provider) scteMetadataScheduler));
        this.dateRangeTagParser = DoubleCheck.provider(HlsDateRangeTagParserFactory.create((Provider) headerProvider));
        this.dateRangeDurationResolver = DoubleCheck.provider(DateRangeEndOnNextProcessorFactory.getInstance());
        // Parses date range playlists with the tag parser and the end-on-next processor assigned
        // above.
        this.dateRangePlaylistParser = DoubleCheck.provider(DateRangePlaylistParserFactory.create((Provider) dateRangeTagParser, (Provider) dateRangeDurationResolver));
        // Uses the date range scheduler and parser; the parser chain must be assigned before this
        // line.
        this.dateRangeMetadataTranslator = DoubleCheck.provider(DefaultDateRangeMetadataTranslatorFactory.create((Provider) sourceId, (Provider) playerComponent.scopeProvider, (Provider) store, (Provider) sourceEventEmitter, (Provider) playerComponent.exoPlayer, (Provider) dateRangeMetadataScheduler, (Provider) dateRangePlaylistParser, (Provider) deficiencyService));
        this.sourceWindowTranslator = DoubleCheck.provider(StoreTimelineListenerFactory.create((Provider) sourceId, (Provider) store, (Provider) playerComponent.exoPlayer));
        this.drmService = DoubleCheck.provider(DefaultDrmServiceFactory.create((Provider) sourceId, (Provider) playerComponent.scopeProvider, (Provider) store, (Provider) sourceEventEmitter, (Provider) playerComponent.exoPlayer));
        // Draws on the player-wide DRM session manager cache, so sources share it.
        this.drmSessionManagerProvider = DoubleCheck.provider(DrmProviderFactory.create((Provider) playerComponent.drmSessionManagerCache, (Provider) playerComponent.context, (Provider) playerComponent.configService));
        // Uses this playlist's time service and the player's load control.
        this.timeRangeBufferLevelProvider = DoubleCheck.provider(TimeRangeBufferLevelProviderFactory.create((Provider) sourceId, (Provider) store, (Provider) playlistComponent.timeService, (Provider) playerComponent.loadControl));
        this.bufferLevelProvider = DoubleCheck.provider(StoreBufferLevelProviderFactory.createProvider((Provider) store, (Provider) timeRangeBufferLevelProvider));
        this.selectedVideoQualityProcessor = DoubleCheck.provider(com.bitmovin.player.quality.SelectedVideoQualityProcessorFactory.createFromProviders((Provider) store, (Provider) sourceEventEmitter, (Provider) playerComponent.trackSelector, (Provider) playerComponent.scopeProvider));
        this.availableSubtitleTrackProcessor = DoubleCheck.provider(AvailableSubtitleTrackProcessorFactory.create((Provider) playerComponent.scopeProvider, (Provider) store, (Provider) sourceEventEmitter));
        this.selectedSubtitleTrackProcessor = DoubleCheck.provider(SelectedSubtitleTrackProcessorFactory.create((Provider) store, (Provider) sourceEventEmitter, (Provider) playerComponent.trackSelector, (Provider) playerComponent.scopeProvider));
        this.forcedSubtitleTrackProcessor = DoubleCheck.provider(ForcedSubtitleTrackProcessorFactory.create((Provider) sourceId, (Provider) store, (Provider) playerComponent.scopeProvider));
        // Placed after its lambda readers; safe because they only call get once initialize has
        // completed.
        this.audioTrackIdStorage = DoubleCheck.provider(AudioTrackIdStorageProvider.create());
        this.availableAudioProcessor = DoubleCheck.provider(AvailableAudioProcessorFactory.create((Provider) playerComponent.scopeProvider, (Provider) store, (Provider) sourceEventEmitter));
        this.selectedAudioProcessor = DoubleCheck.provider(SelectedAudioProcessorFactory.create((Provider) playerComponent.scopeProvider, (Provider) store, (Provider) sourceEventEmitter));
        this.preferredAudioProcessor = DoubleCheck.provider(PreferredAudioProcessorFactory.create((Provider) store, (Provider) playerComponent.trackSelector, (Provider) playerComponent.scopeProvider));
        // Collects about thirty providers into the bundle, including the playlist's module-backed
        // castSourcesManager and inline memoized DRM session and media track selector providers.
        this.sourceBundle = DoubleCheck.provider(SourceBundleFactory.create((Provider) playerComponent.exoPlayer, (Provider) store, (Provider) playlistComponent.castSourcesManager, (Provider) durationService, (Provider) mediaSourceListener, (Provider) thumbnailService, (Provider) metadataSchedule, (Provider) mediaSourceFactory, (Provider) availableVideoQualityProcessor, (Provider) dashEventStreamMetadataTranslator, (Provider) scteMetadataTranslator, (Provider) dateRangeMetadataTranslator, (Provider) sourceWindowTranslator, (Provider) drmService, (Provider) DoubleCheck.provider(com.bitmovin.player.source2.DefaultDrmSessionProviderFactory.create((Provider) sourceId, (Provider) playerComponent.playerConfig, (Provider) playlistComponent.playbackStore, (Provider) playlistComponent.sourceProvider, (Provider) drmSessionManagerProvider)), (Provider) loaderFactory, (Provider) bufferLevelProvider, (Provider) downloadQualityListener, (Provider) DoubleCheck.provider(() -> new com.bitmovin.player.track.MediaTrackSelector(sourceId.get(), store.get())), (Provider) mediaTracksListener, (Provider) selectedVideoQualityProcessor, (Provider) availableSubtitleTrackProcessor, (Provider) selectedSubtitleTrackProcessor, (Provider) forcedSubtitleTrackProcessor, (Provider) audioTrackIdStorage, (Provider) availableAudioProcessor, (Provider) selectedAudioProcessor, (Provider) preferredAudioProcessor, (Provider) deficiencyService));
      }

      /**
       * Returns the memoized bundle, so every call gives the same instance.
       */
      @Override
      public SourceBundle getSource() {
        return sourceBundle.get();
      }
    }

    /**
     * Binds a source factory to one player and one playlist; its constructor is private and it is
     * created from getSourceFactory.
     */
    public static final class SourceComponentBuilder implements SourceComponent.SourceComponentFactory {
      private final PlayerComponent4 playerComponent;
      private final DefaultPlaylistComponent playlistComponent;

      private SourceComponentBuilder(PlayerComponent4 playerComponent, DefaultPlaylistComponent playlistComponent) {
        this.playerComponent = playerComponent;
        this.playlistComponent = playlistComponent;
      }

      /**
       * Each call builds a new source graph; passing the same id twice gives two separate graphs,
       * since nothing here tracks ids already used.
       */
      @Override
      public SourceComponent createSourceComponent(String id, EventEmitterAware eventEmitter) {
        Objects.requireNonNull(id);
        Objects.requireNonNull(eventEmitter);
        return new DefaultSourceComponent(playerComponent, playlistComponent, id, eventEmitter);
      }
    }

    public static final class PlaylistComponentBuilder implements PlaylistComponent.PlaylistComponentFactory {
      private final PlayerComponent4 playerComponent;

      private PlaylistComponentBuilder(PlayerComponent4 playerComponent) {
        this.playerComponent = playerComponent;
      }

      /**
       * Creates a new playlist graph on the same player for every call.
       */
      @Override
      public PlaylistComponent createPlaylistComponent(PlaylistConfig config) {
        // Each call gets new modules, so module-backed entries are never shared between playlists.
        Objects.requireNonNull(config);
        return new DefaultPlaylistComponent(playerComponent, new PlaylistModule(), new PlaylistComponentModule(), new SessionModule(), config);
      }
    }

    /**
     * Stateless factory; each create call starts an independent player graph.
     */
    public static final class PlayerComponentBuilder implements PlayerComponent.Factory {
      private PlayerComponentBuilder() {}

      /**
       * Rejects a null context, config or license key holder before any module is made.
       */
      @Override
      public PlayerComponent create(Context context, PlayerConfig config, LicenseKeyHolder licenseKeyHolder) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(config);
        Objects.requireNonNull(licenseKeyHolder);
        // New modules per call, so two players built by one builder share no module-backed or
        // memoized entry.
        return new PlayerComponent4(new SystemModule(), new AdContainerModule(), new PlayerConfigModule(), context, config,
            licenseKeyHolder);
      }
    }
}
