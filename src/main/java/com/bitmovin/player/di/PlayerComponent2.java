/*
 * Builds a three-level object graph for the player using Dagger's runtime helpers. A
 * PlayerComponent2 holds providers shared by the whole player. Each PlaylistComponent is created
 * from it and holds providers for one playlist. Each SourceComponentImpl is created from a
 * playlist component and holds providers for one source. Every level's constructor runs
 * initialize, which wires Provider objects in dependency order; DoubleCheck wraps most of them, so
 * the wrapped factory runs on the first get() and its result is reused afterwards. Callers start
 * at newPlayerBuilder().createPlayer(...), then use getPlayer() or newPlaylistComponentBuilder(),
 * and from a playlist, newSourceComponentBuilder(). Child levels read parent providers through the
 * static getX accessors, so a parent must finish initialize before any child is created.
 */
package com.bitmovin.player.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.ads.AdsComponentFactory;
import com.bitmovin.player.cast.CastMediaQueueManager;
import com.bitmovin.player.cast.CastRemoteControl;
import com.bitmovin.player.cast.CastRemoteControlFactory;
import com.bitmovin.player.cast.CastController;
import com.bitmovin.player.cast.CastControllerFactory;
import com.bitmovin.player.cast.RemoteVolumeProcessingService;
import com.bitmovin.player.casting.CastPlaybackController;
import com.bitmovin.player.cast.RemoteVolumeProcessingServiceFactory;
import com.bitmovin.player.cast.CastMediaStatusTracker;
import com.bitmovin.player.cast.CastStoppedHandler;
import com.bitmovin.player.source.PlaylistManager;
import com.bitmovin.player.source.LocalPlaybackServiceFactory;
import com.bitmovin.player.source.DefaultPlayer;
import com.bitmovin.player.source.PlaylistManagerFactory;
import com.bitmovin.player.source.SeekHandler;
import com.bitmovin.player.core.SessionFactory;
import com.bitmovin.player.source.VolumeController;
import com.bitmovin.player.core.SourceFactoryProvider;
import com.bitmovin.player.source.PlaybackStateProcessor;
import com.bitmovin.player.source.PlaybackStateProcessorProvider;
import com.bitmovin.player.source.RemoteCastPlayer;
import com.bitmovin.player.source.RemoteCastPlayerFactory;
import com.bitmovin.player.source.ExoPlaybackSync;
import com.bitmovin.player.source.SourceBundleFactory;
import com.bitmovin.player.source.LicenseKeyHolder;
import com.bitmovin.player.time.PlayheadModeHandler;
import com.bitmovin.player.core2.TimedEventTrack;
import com.bitmovin.player.core2.AppModuleProvider;
import com.bitmovin.player.factories.RemotePlaybackControllerProvider;
import com.bitmovin.player.modules.SourceProvider;
import com.bitmovin.player.factories.CastProvider;
import com.bitmovin.player.factories.VrRendererProvider;
import com.bitmovin.player.factories.LocalPlaybackControllerProvider;
import com.bitmovin.player.factories.NetworkClientProvider;
import com.bitmovin.player.modules.SourceContextProvider;
import com.bitmovin.player.track.PlaybackQualityTranslator;
import com.google.android.gms.cast.framework.CastContext;

import java.util.Objects;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

/**
 * Wires the player-scoped dependencies and creates the nested playlist- and source-scoped components.
 */
public final class PlayerComponent2 implements PlayerComponent5 {
    /**
     * Player-level providers. Each one is assigned once in initialize and then read by initialize
     * itself, by getPlayer and by the nested components through the static accessors below. A
     * field's name does not always describe what it holds, so trace a dependency by the generic
     * type of the field.
     */
    private Provider<com.bitmovin.player.remote.DefaultRemotePlayerState> segmentDownloader;
    private Provider<com.bitmovin.player.sensor.OrientationProvider> orientationProvider;
    private Provider<VrRenderer> vrRenderer;
    private Provider<com.bitmovin.player.vr.VrRendererHolder> sessionManager;
    private Provider<com.bitmovin.player.vr.DefaultVrApi> licenseProvider;
    private Provider<com.bitmovin.player.ads.AdContainerHolder> cryptoModule;
    private Provider<com.bitmovin.player.core2.AppModule> castSessionManager;
    private Provider<CastContext> castContext;
    private Provider<RemoteVolumeProcessingService> surfaceController;
    private Provider<CastRemoteControl> streamLoader;
    /**
     * Backs getPlayer(). Because DoubleCheck wraps it, one component yields one BitmovinPlayer
     * however many times getPlayer is called.
     */
    private Provider<com.bitmovin.player.main.BitmovinPlayer> playerImpl;
    private Provider<com.bitmovin.player.core2.SystemTimeSource> systemTimeSource;
    private Provider<com.bitmovin.player.util.DefaultDownloadManager> remoteCastManager;
    private Provider<SharedPreferences> preferences;
    private Provider<com.bitmovin.player.event.MainThreadEventDispatcher> mainThreadEventDispatcher;
    private Provider<AssetManager> assetManager;
    private Provider<com.bitmovin.player.position.PositionProvider> cuePointCache;
    private Provider<PlayerConfig> config;
    private Provider<Context> appContext;
    private Provider<Looper> mainLooper;
    private Provider<Handler> mainHandler;
    /**
     * Holds the HandlerEventDispatcher built on the main-thread Handler. Factories at every level
     * take it, so a change to its construction reaches nearly every service in the file.
     */
    private Provider<com.bitmovin.player.events.HandlerEventDispatcher> httpClientFactory;
    /**
     * Holds the StateStoreImpl provider, which has no inputs of its own and is passed only to
     * PlayerStoreImpl.
     */
    private Provider<com.bitmovin.player.source3.StateStoreImpl> clock;
    private Provider<com.bitmovin.player.source3.NetworkClient> timeSource;
    /**
     * Holds the player-wide PlayerStoreImpl. Each playlist store and buffer API below is built on
     * this same instance.
     */
    private Provider<com.bitmovin.player.source3.PlayerStoreImpl> eventBus;
    private Provider<com.bitmovin.player.core.CacheManager> cacheFactory;
    private Provider<com.bitmovin.player.errors.PlayerErrorReporter> drmManager;
    /**
     * Holds MainScopeProviderImpl. Many playlist-level and source-level services that run work on
     * a scope take this provider.
     */
    private Provider<com.bitmovin.player.core2.MainScopeProviderImpl> resourceLoader;
    private Provider<LicenseKeyHolder> eventSink;
    private Provider<com.bitmovin.player.source.MediaOutputFactory> mediaCodecPool;
    private Provider<com.bitmovin.player.source.DefaultConfigService> adsController;
    private Provider<com.bitmovin.player.buffer.StoreBufferApi> subtitleRenderer;
    private Provider<com.bitmovin.player.trackselection.ListenerAdaptiveTrackSelection.Factory> segmentFetcher;
    private Provider<com.bitmovin.player.trackselection.BitmovinTrackSelector> segmentCache;
    private Provider<com.bitmovin.player.buffer2.BufferLoadControl> mediaSourceFactory;
    private Provider<com.bitmovin.player.timeline.FirstPeriodMetadataTracker> timelineTracker;
    private Provider<com.bitmovin.player.timeline.TimelineFilter> metadataFilter;
    private Provider<com.bitmovin.player.http.ManualBandwidthMeter> chunkScheduler;
    /**
     * Holds the ExoPlayerHolder, which every level passes into its playback, track and buffer
     * services. All of those services share the one instance this component creates.
     */
    private Provider<com.bitmovin.player.exoplayer.ExoPlayerHolder> exoPlayerHolder;
    private Provider<com.bitmovin.player.casttrack.CastAudioTrackSelector> audioSession;
    private Provider<com.bitmovin.player.casttrack.CastTrackService> videoSession;
    private Provider<VolumeController> sourceFactoryProvider;
    /**
     * Reference handed to PlaylistComponentFactory. It lets each playlist component read this
     * component's providers instead of building its own copies.
     */
    private final PlayerComponent2 self = this;

    /**
     * The static accessors give the nested component classes access to player-level providers.
     * Each returns the raw Provider field as it stands, so it returns null if it is read before
     * initialize has assigned that field.
     */
    public static Provider getSegmentDownloader(PlayerComponent2 playerComponent) {
        return playerComponent.segmentDownloader;
    }

    /**
     * Returns the HandlerEventDispatcher provider. Playlist and source factories pass it on to
     * their own services.
     */
    public static Provider getHttpClientFactory(PlayerComponent2 playerComponent) {
        return playerComponent.httpClientFactory;
    }

    /**
     * Returns the shared ExoPlayerHolder provider, so that playlist and source services use the
     * player's single holder.
     */
    public static Provider getExoPlayerHolder(PlayerComponent2 playerComponent) {
        return playerComponent.exoPlayerHolder;
    }

    public static Provider getAppContext(PlayerComponent2 playerComponent) {
        return playerComponent.appContext;
    }

    public static Provider getCacheFactory(PlayerComponent2 playerComponent) {
        return playerComponent.cacheFactory;
    }

    /**
     * Returns the InstanceFactory around the PlayerConfig given to createPlayer. Every get()
     * returns that same config object.
     */
    public static Provider getConfig(PlayerComponent2 playerComponent) {
        return playerComponent.config;
    }

    /**
     * Returns the BitmovinTrackSelector provider. Playlist track-selection services and source
     * audio and subtitle processors read it.
     */
    public static Provider getSegmentCache(PlayerComponent2 playerComponent) {
        return playerComponent.segmentCache;
    }

    public static Provider getResourceLoader(PlayerComponent2 playerComponent) {
        return playerComponent.resourceLoader;
    }

    public static Provider getCastSessionManager(PlayerComponent2 playerComponent) {
        return playerComponent.castSessionManager;
    }

    public static Provider getAssetManager(PlayerComponent2 playerComponent) {
        return playerComponent.assetManager;
    }

    public static Provider getRemoteCastManager(PlayerComponent2 playerComponent) {
        return playerComponent.remoteCastManager;
    }

    public static Provider getChunkScheduler(PlayerComponent2 playerComponent) {
        return playerComponent.chunkScheduler;
    }

    public static Provider getCuePointCache(PlayerComponent2 playerComponent) {
        return playerComponent.cuePointCache;
    }

    public static Provider getMainHandler(PlayerComponent2 playerComponent) {
        return playerComponent.mainHandler;
    }

    public static Provider getMediaSourceFactory(PlayerComponent2 playerComponent) {
        return playerComponent.mediaSourceFactory;
    }

    /**
     * Returns the PlayerStoreImpl provider, on which each PlaylistStoreImpl is built.
     */
    public static Provider getEventBus(PlayerComponent2 playerComponent) {
        return playerComponent.eventBus;
    }

    public static Provider getSystemTimeSource(PlayerComponent2 playerComponent) {
        return playerComponent.systemTimeSource;
    }

    public static Provider getDrmManager(PlayerComponent2 playerComponent) {
        return playerComponent.drmManager;
    }

    public static Provider getSegmentFetcher(PlayerComponent2 playerComponent) {
        return playerComponent.segmentFetcher;
    }

    public static Provider getCryptoModule(PlayerComponent2 playerComponent) {
        return playerComponent.cryptoModule;
    }

    public static Provider getOrientationProvider(PlayerComponent2 playerComponent) {
        return playerComponent.orientationProvider;
    }

    public static Provider getLicenseProvider(PlayerComponent2 playerComponent) {
        return playerComponent.licenseProvider;
    }

    public static Provider getSessionManager(PlayerComponent2 playerComponent) {
        return playerComponent.sessionManager;
    }

    /**
     * Returns the InstanceFactory wrapping the LicenseKeyHolder passed to createPlayer. The
     * playlist-level LicenseValidator reads it.
     */
    public static Provider getEventSink(PlayerComponent2 playerComponent) {
        return playerComponent.eventSink;
    }

    public static Provider getPreferences(PlayerComponent2 playerComponent) {
        return playerComponent.preferences;
    }

    public static Provider getMediaCodecPool(PlayerComponent2 playerComponent) {
        return playerComponent.mediaCodecPool;
    }

    public static Provider getCastContext(PlayerComponent2 playerComponent) {
        return playerComponent.castContext;
    }

    public static Provider getMainThreadEventDispatcher(PlayerComponent2 playerComponent) {
        return playerComponent.mainThreadEventDispatcher;
    }

    public static Provider getSubtitleRenderer(PlayerComponent2 playerComponent) {
        return playerComponent.subtitleRenderer;
    }

    public static Provider getStreamLoader(PlayerComponent2 playerComponent) {
        return playerComponent.streamLoader;
    }

    /**
     * First call builds the BitmovinPlayer through BitmovinPlayerFactory, together with the
     * player-level objects it transitively needs; later calls return the same instance.
     */
    @Override
    public Player getPlayer() {
        return this.playerImpl.get();
    }

    /**
     * Private, so PlayerComponentFactory.createPlayer is the only way to construct a component.
     * All wiring happens in initialize before the constructor returns.
     */
    private PlayerComponent2(com.bitmovin.player.factories.SystemModule systemModule,
            com.bitmovin.player.modules.ProviderModule providerModule, Context context, PlayerConfig playerConfig,
            LicenseKeyHolder licenseKeyHolder) {
        initialize(systemModule, providerModule, context, playerConfig, licenseKeyHolder);
    }

    /**
     * Each factory's create call captures the Provider references it is given at that moment. A
     * provider must therefore be assigned before it is passed on. The statements follow dependency
     * order; moving one so that a field is passed before it is assigned would hand a null Provider
     * to that factory.
     */
    private void initialize(com.bitmovin.player.factories.SystemModule systemModule,
            com.bitmovin.player.modules.ProviderModule providerModule, Context context, PlayerConfig playerConfig,
            LicenseKeyHolder licenseKeyHolder) {
        // A null config fails here with a NullPointerException whose message is "instance cannot
        // be null". Nothing has been wired yet at that point.
        Objects.requireNonNull(playerConfig, "instance cannot be null");
        // InstanceFactory wraps an object that already exists. get() returns this exact
        // PlayerConfig and never builds a new one.
        config = new InstanceFactory<>(playerConfig);
        // The context is checked before the nested expression below wraps it. Without this check,
        // a null would surface only on the first get() of a provider that uses it.
        Objects.requireNonNull(context, "instance cannot be null");
        // Java evaluates the innermost argument first. appContext is assigned, then mainLooper
        // from systemModule and the context, then mainHandler from systemModule and the looper,
        // and finally httpClientFactory on that handler. Each inner field is set as a side effect
        // and is reused later, for example by ExoPlayerHolder, CastRemoteControl, BitmovinPlayer
        // and MainThreadEventDispatcher.
        httpClientFactory = DoubleCheck.provider(com.bitmovin.player.event.HandlerEventDispatcher_Factory.create(mainHandler = DoubleCheck.provider(
                com.bitmovin.player.modules.SystemModule_ProvideHandlerFactory.create(systemModule,
                        mainLooper = DoubleCheck.provider(com.bitmovin.player.modules.SystemModule_ProvideLooperFactory.create(systemModule,
                                appContext = new InstanceFactory(context)))))));
        // StateStoreImpl has no inputs. It must exist before the PlayerStoreImpl on the next lines
        // takes it.
        clock = DoubleCheck.provider(com.bitmovin.player.store.StateStoreImpl_Factory.create());
        // The local variable is the same Provider object as the timeSource field.
        // NetworkClientProvider builds it from the player config, and the local is passed on as a
        // raw type.
        Provider scopedTimeSource = timeSource = DoubleCheck.provider(NetworkClientProvider.create(config));
        // PlayerStoreImpl combines the state store with the network client. The raw cast on clock
        // lets it be passed despite its generic type.
        eventBus = DoubleCheck.provider(com.bitmovin.player.store.PlayerStoreImpl_Factory.create((Provider) clock, scopedTimeSource));
        // CacheManager depends on the context and the config. The player, ExoPlayerHolder,
        // CastTrackService, DefaultConfigService and many playlist and source services read it.
        cacheFactory = DoubleCheck.provider(com.bitmovin.player.core.CacheManager_Factory.create(appContext, config));
        // PlayerErrorReporter uses the context and the main-thread event dispatcher. It is read by
        // DefaultConfigService, BitmovinPlayer and the playlist LocalPlaybackServiceFactory.
        drmManager = DoubleCheck.provider(com.bitmovin.player.error.PlayerErrorReporter_Factory.create(appContext, (Provider) httpClientFactory));
        resourceLoader = DoubleCheck.provider(com.bitmovin.player.util.MainScopeProviderImpl_Factory.create());
        // The license key is checked after earlier providers are wired. No DoubleCheck-wrapped
        // object has been requested yet, so a null still fails before any of them is built.
        Objects.requireNonNull(licenseKeyHolder, "instance cannot be null");
        eventSink = new InstanceFactory<>(licenseKeyHolder);
        // MediaOutputFactory needs only the scope provider. The local alias is reused immediately
        // for DefaultConfigService, and the playlist LicenseValidator later reads it through
        // getMediaCodecPool.
        Provider scopedMediaCodecPool = mediaCodecPool = DoubleCheck.provider(com.bitmovin.player.core.MediaOutputFactory_Factory.create((Provider) resourceLoader));
        // DefaultConfigService combines six inputs: the scope provider, the dispatcher, the
        // license key, the cache manager, the error reporter and the media output factory. All of
        // them are assigned above. Its only consumer here is BitmovinPlayerFactory.
        this.adsController = DoubleCheck.provider(com.bitmovin.player.config.DefaultConfigService_Factory.create((Provider) resourceLoader,
                (Provider) httpClientFactory, eventSink, (Provider) cacheFactory, (Provider) drmManager, scopedMediaCodecPool));
        // StoreBufferApi reads the player store. The playlist-level BufferLevelTracker reaches it
        // through getSubtitleRenderer.
        subtitleRenderer = DoubleCheck.provider(com.bitmovin.player.buffer.StoreBufferApi_Factory.create((Provider) eventBus));
        // segmentFetcher is assigned inline first, as the ListenerAdaptiveTrackSelection factory
        // provider. BitmovinTrackSelector is then built on it. Playlist subtitle and video quality
        // selection read both of them.
        segmentCache = DoubleCheck.provider(com.bitmovin.player.trackselection.BitmovinTrackSelector_Factory.create(segmentFetcher = DoubleCheck.provider(
                com.bitmovin.player.trackselection.ListenerAdaptiveTrackSelection_Factory_Factory.create())));
        // BufferLoadControl has no inputs. ExoPlayerHolder reads it here, the playlist
        // BufferSettingsService reads it later, and so does the source
        // BufferSettingsProcessingService through getMediaSourceFactory.
        mediaSourceFactory = DoubleCheck.provider(com.bitmovin.player.exoplayer.BufferLoadControl_Factory.create());
        // timelineTracker is assigned inline and wrapped by TimelineFilter. Only the filter is
        // passed on, to ExoPlayerHolder.
        metadataFilter = DoubleCheck.provider(com.bitmovin.player.timeline.TimelineFilter_Factory.create(timelineTracker = DoubleCheck.provider(
                com.bitmovin.player.timeline.FirstPeriodMetadataTracker_Factory.create())));
        // ManualBandwidthMeter feeds ExoPlayerHolder here. Each source's BandwidthMeterHolder also
        // reads it through getChunkScheduler, so every source shares one meter.
        Provider scopedChunkScheduler = chunkScheduler = DoubleCheck.provider(com.bitmovin.player.bandwidth.ManualBandwidthMeter_Factory.create());
        // ExoPlayerHolder needs eight inputs: context, handler, player store, track selector, load
        // control, timeline filter, bandwidth meter and cache manager. That is why every one of
        // those is wired above this line.
        exoPlayerHolder = DoubleCheck.provider(com.bitmovin.player.exoplayer.ExoPlayerHolder_Factory.create(appContext, mainHandler,
                (Provider) eventBus, segmentCache, mediaSourceFactory, metadataFilter, scopedChunkScheduler, (Provider) cacheFactory));
        // CastAudioTrackSelector has no inputs. In this file it feeds only CastTrackService.
        Provider scopedAudioSession = audioSession = DoubleCheck.provider(com.bitmovin.player.casttrack.CastAudioTrackSelector_Factory.create());
        // CastTrackService is read by BitmovinPlayerFactory and, further down, by
        // PositionProvider.
        videoSession = DoubleCheck.provider(com.bitmovin.player.casttrack.CastTrackService_Factory.create((Provider) httpClientFactory,
                (Provider) cacheFactory, scopedAudioSession));
        // The VolumeController provider is built by SourceFactoryProvider from the scope provider,
        // the player store, the dispatcher and ExoPlayerHolder. It is passed only to
        // BitmovinPlayerFactory.
        sourceFactoryProvider = DoubleCheck.provider(SourceFactoryProvider.create((Provider) resourceLoader, (Provider) eventBus,
                (Provider) httpClientFactory, (Provider) exoPlayerHolder));
        // DefaultRemotePlayerState has no inputs. BitmovinPlayer takes it, and so does each
        // playlist's RemotePlayerStateService through getSegmentDownloader.
        segmentDownloader = DoubleCheck.provider(com.bitmovin.player.remote.DefaultRemotePlayerState_Factory.create());
        // OrientationProvider uses the context and the dispatcher. DefaultVrApi here reads it, and
        // so does each playlist's VrService.
        orientationProvider = DoubleCheck.provider(com.bitmovin.player.sensor.OrientationProvider_Factory.create(appContext, (Provider) httpClientFactory));
        // vrRenderer is assigned inline from VrRendererProvider and wrapped by VrRendererHolder.
        // Only the holder is passed on.
        Provider scopedSessionManager = sessionManager = DoubleCheck.provider(com.bitmovin.player.vr.VrRendererHolder_Factory.create(
                vrRenderer = DoubleCheck.provider(VrRendererProvider.create())));
        // DefaultVrApi joins the dispatcher, the orientation provider and the renderer holder.
        // DefaultPlayer and VrService reach it through getLicenseProvider.
        licenseProvider = DoubleCheck.provider(com.bitmovin.player.vr.DefaultVrApi_Factory.create((Provider) httpClientFactory,
                (Provider) orientationProvider, scopedSessionManager));
        // The AdContainerHolder comes from the ProviderModule created in createPlayer.
        // BitmovinPlayer takes it, and so does each playlist's AdsComponent through
        // getCryptoModule.
        cryptoModule = DoubleCheck.provider(com.bitmovin.player.modules.ProviderModule_ProvideAdContainerHolderFactory.create(providerModule));
        // castSessionManager is assigned inline from AppModuleProvider. CastContext is then built
        // from it and the context. Both are read by the cast services in playlist components and
        // by source-level SourceBufferApi.
        Provider scopedCastContext = castContext = DoubleCheck.provider(SourceContextProvider.create(
                castSessionManager = DoubleCheck.provider(AppModuleProvider.create()), appContext));
        // RemoteVolumeProcessingService depends on the CastContext. This is the reason CastContext
        // is wired first.
        surfaceController = DoubleCheck.provider(RemoteVolumeProcessingServiceFactory.create((Provider) resourceLoader, (Provider) eventBus,
                (Provider) httpClientFactory, scopedCastContext));
        // CastRemoteControl needs the main handler and the dispatcher. BitmovinPlayer takes it,
        // and so does each playlist's DefaultPlayerApi through getStreamLoader.
        Provider scopedStreamLoader = streamLoader = DoubleCheck.provider(CastRemoteControlFactory.create(mainHandler, (Provider) httpClientFactory));
        // BitmovinPlayer takes sixteen providers, all assigned above. getPlayer() reads this
        // provider, so its first call triggers construction of these inputs as needed.
        playerImpl = DoubleCheck.provider(com.bitmovin.player.core.BitmovinPlayerFactory.create(config, mainHandler, (Provider) httpClientFactory,
                (Provider) eventBus, (Provider) cacheFactory, (Provider) drmManager, (Provider) this.adsController,
                (Provider) subtitleRenderer, (Provider) exoPlayerHolder, (Provider) videoSession, sourceFactoryProvider,
                segmentDownloader, (Provider) licenseProvider, cryptoModule, surfaceController, scopedStreamLoader));
        // The remaining providers are not inputs to the player itself. Only nested components use
        // them. SystemTimeSource goes to TimeShiftHandler, PlaybackTimeService, SubtitleCueService
        // and LicenseValidator.
        systemTimeSource = DoubleCheck.provider(com.bitmovin.player.util.SystemTimeSource_Factory.create());
        // DefaultDownloadManager is built from the context. SubtitleTrackSelectionService and
        // ThumbnailService read it through getRemoteCastManager.
        remoteCastManager = DoubleCheck.provider(com.bitmovin.player.util.DefaultDownloadManager_Factory.create(appContext));
        // SharedPreferences come from the SystemModule and the context. They are read only by the
        // playlist LicenseValidator.
        preferences = DoubleCheck.provider(com.bitmovin.player.modules.SystemModule_ProvideSharedPreferencesFactory.create(systemModule, appContext));
        // MainThreadEventDispatcher posts through the main handler. It is read only by the
        // playlist CastSessionListener.
        mainThreadEventDispatcher = DoubleCheck.provider(com.bitmovin.player.event.MainThreadEventDispatcher_Factory.create(mainHandler));
        // The AssetManager is read only by each source's AssetLoader.
        assetManager = DoubleCheck.provider(com.bitmovin.player.modules.SystemModule_ProvideAssetManagerFactory.create(systemModule, appContext));
        // PositionProvider is built on CastTrackService. It reaches each source's DataSourceHolder
        // through getCuePointCache.
        cuePointCache = DoubleCheck.provider(com.bitmovin.player.position.PositionProvider_Factory.create((Provider) videoSession));
    }

    /**
     * Returns a fresh PlayerComponentFactory. This is the only public way to obtain a
     * PlayerComponent2.
     */
    public static PlayerComponent5.Factory newPlayerBuilder() {
        return new PlayerComponentFactory();
    }

    /**
     * Each call returns a new factory bound to this component. Every playlist component it creates
     * shares this component's player-level instances.
     */
    @Override
    public PlaylistComponent2.Factory newPlaylistComponentBuilder() {
        return new PlaylistComponentFactory(this.self);
    }

    /**
     * One instance exists per createPlaylistComponent call. Its DoubleCheck providers are scoped
     * to that instance, while player-level dependencies are read through PlayerComponent2's static
     * accessors and shared.
     */
    public static final class PlaylistComponent implements PlaylistComponent2 {
        private Provider<DefaultPlayer> defaultPlayerProvider;
        private Provider<com.bitmovin.player.license.LicenseValidator> licenseValidatorProvider;
        private Provider<com.bitmovin.player.playbackstate.LocalPlaybackStateSource> localPlaybackStateSourceProvider;
        private Provider<ExoPlaybackSync> exoPlaybackSyncProvider;
        private Provider<CastMediaQueueManager> castMediaQueueManagerProvider;
        private Provider<CastStoppedHandler> castStoppedHandlerProvider;
        private Provider<CastMediaStatusTracker> castMediaStatusTrackerProvider;
        private Provider<com.bitmovin.player.cast.CastSessionListener> castSessionListenerProvider;
        private Provider<com.bitmovin.player.casting.CastSessionService> castSessionServiceProvider;
        private Provider<com.bitmovin.player.time.CastPlaybackTimeService> castPlaybackTimeServiceProvider;
        private Provider<com.bitmovin.player.cast.CastMediaLoader> castMediaLoaderProvider;
        private Provider<CastController> castControllerProvider;
        private Provider<RemoteCastPlayer> remoteCastPlayerProvider;
        private Provider<com.bitmovin.player.core.PlaybackFacade> remotePlaybackFacadeProvider;
        private Provider<com.bitmovin.player.time.PlaybackEventEmitter> playbackEventEmitterProvider;
        private Provider<PlaybackStateProcessor> playbackStateProcessorProvider;
        private Provider<PlayheadModeHandler> playheadModeHandlerProvider;
        private Provider<com.bitmovin.player.playbackstate.PlaybackTransitionHandler> playbackTransitionHandlerProvider;
        private Provider<com.bitmovin.player.buffer.BufferLevelTracker> bufferLevelTrackerProvider;
        private Provider<com.bitmovin.player.buffer.BufferSettingsService> bufferSettingsServiceProvider;
        private Provider<com.bitmovin.player.metadata.MetadataService> metadataServiceProvider;
        private Provider<com.bitmovin.player.mediasource.MediaSourceStateTracker> mediaSourceStateTrackerProvider;
        private Provider<PlaybackQualityTranslator> playbackQualityTranslatorProvider;
        private Provider<com.bitmovin.player.audio.AudioTrackEventEmitter> audioTrackEventEmitterProvider;
        private Provider<com.bitmovin.player.subtitle.CastSubtitleTrackService> castSubtitleTrackServiceProvider;
        private Provider<com.bitmovin.player.videoquality.CastVideoQualityService> castVideoQualityServiceProvider;
        private Provider<com.bitmovin.player.casting.CastSourceLoader> castSourceLoaderProvider;
        private Provider<com.bitmovin.player.vr.CastVrHandler> castVrHandlerProvider;
        /**
         * Wraps the PlaylistConfig passed to createPlaylistComponent. PlaylistState,
         * DefaultPlaylistManager and DefaultPlayerApi read it.
         */
        private Provider<PlaylistConfig> playlistConfigProvider;
        private Provider<com.bitmovin.player.casting.CastPlaybackStateTracker> castPlaybackStateTrackerProvider;
        private Provider<com.bitmovin.player.store.PlaylistState> playlistStateProvider;
        private Provider<com.bitmovin.player.core.RemotePlayerService> remotePlayerServiceProvider;
        private Provider<com.bitmovin.player.store.PlaylistStoreImpl> playlistStoreProvider;
        private Provider<CastPlaybackController> castPlaybackControllerProvider;
        private Provider<com.bitmovin.player.core.DefaultPlaylistManager> defaultPlaylistManagerProvider;
        private Provider<com.bitmovin.player.audio.RemoteAudioTrackProcessor> remoteAudioTrackProcessorProvider;
        private Provider<com.bitmovin.player.source.SourceRegistry> sourceRegistryProvider;
        private Provider<com.bitmovin.player.audioquality.RemoteAudioQualityProcessor> remoteAudioQualityProcessorProvider;
        private Provider<com.bitmovin.player.trackselection.TrackSelectionOverridesHandler> trackSelectionOverridesHandlerProvider;
        private Provider<com.bitmovin.player.core.DefaultPlayerApi> defaultPlayerApiProvider;
        private Provider<com.bitmovin.player.core.PlayerMediaSourceFactory> playerMediaSourceFactoryProvider;
        private Provider<com.bitmovin.player.util.ScopeHolder> scopeHolderProvider;
        private Provider<com.bitmovin.player.buffer.PlaylistBufferApi> playlistBufferApiProvider;
        private Provider<com.bitmovin.player.remote.RemotePlayerStateService> remotePlayerStateServiceProvider;
        private Provider<com.bitmovin.player.time.TimeShiftHandler> timeShiftHandlerProvider;
        private Provider<com.bitmovin.player.time.PlaybackTimeService> playbackTimeServiceProvider;
        private Provider<com.bitmovin.player.time.PlaybackStateTracker> playbackStateTrackerProvider;
        private Provider<com.bitmovin.player.time.LiveLatencyController> liveLatencyControllerProvider;
        private Provider<SeekHandler> seekHandlerProvider;
        private Provider<com.bitmovin.player.core.PlayerFacade> playerFacadeProvider;
        private Provider<com.bitmovin.player.core.PlaybackFacade> playbackFacadeProvider;
        private Provider<com.bitmovin.player.audio.AudioTrackSelectionService> audioTrackSelectionServiceProvider;
        private Provider<com.bitmovin.player.subtitle.SubtitleTrackSelectionService> subtitleTrackSelectionServiceProvider;
        private Provider<com.bitmovin.player.videoquality.VideoQualitySelectionService> videoQualitySelectionServiceProvider;
        private Provider<com.bitmovin.player.ads.AdEventTranslator> adEventTranslatorProvider;
        private Provider<com.bitmovin.player.ads.AdsComponent> adsComponentProvider;
        private Provider<com.bitmovin.player.ads.AdScheduler> adSchedulerProvider;
        private Provider<com.bitmovin.player.subtitle.SubtitleCueService> subtitleCueServiceProvider;
        private Provider<com.bitmovin.player.timeevent.PlaybackTimeEventService> playbackTimeEventServiceProvider;
        private Provider<com.bitmovin.player.vr.VrService> vrServiceProvider;
        /**
         * Passed to SourceComponentFactory so that source components read this playlist's
         * providers.
         */
        private final PlaylistComponent self = this;
        /**
         * The parent whose providers this component's initialize reads. It is set before
         * initialize runs, and initialize depends on that order.
         */
        private final PlayerComponent2 playerComponent;

        /**
         * Playlist-level accessors used by SourceComponentImpl. Like the player-level ones, each
         * returns the raw field.
         */
        public static Provider getScopeHolder(PlaylistComponent playlistComponent) {
            return playlistComponent.scopeHolderProvider;
        }

        public static Provider getRemotePlayerStateService(PlaylistComponent playlistComponent) {
            return playlistComponent.remotePlayerStateServiceProvider;
        }

        public static Provider getPlaybackTimeService(PlaylistComponent playlistComponent) {
            return playlistComponent.playbackTimeServiceProvider;
        }

        public static Provider getCastStoppedHandler(PlaylistComponent playlistComponent) {
            return playlistComponent.castStoppedHandlerProvider;
        }

        public static Provider getPlaylistStore(PlaylistComponent playlistComponent) {
            return playlistComponent.playlistStoreProvider;
        }

        public static Provider getSourceRegistry(PlaylistComponent playlistComponent) {
            return playlistComponent.sourceRegistryProvider;
        }

        /**
         * playerComponent is assigned before initialize because initialize reads it on nearly
         * every line. The parent has already finished its own initialize by the time this is
         * reachable.
         */
        private PlaylistComponent(PlayerComponent2 playerComponent, PlaylistConfig playlistConfig) {
            this.playerComponent = playerComponent;
            initialize(playlistConfig);
        }

        /**
         * The steps follow the same ordering rule as the player level: each provider is assigned
         * before any factory that captures it. The local playback chain is wired first, then the
         * cast chain, then the objects that join both.
         */
        private void initialize(PlaylistConfig playlistConfig) {
            // A null config fails here with a message, even though createPlaylistComponent already
            // checks it without one.
            Objects.requireNonNull(playlistConfig, "instance cannot be null");
            playlistConfigProvider = new InstanceFactory<>(playlistConfig);
            // PlaylistState is derived from both the player config and this playlist's config.
            playlistStateProvider = DoubleCheck.provider(com.bitmovin.player.modules.PlaylistStateProvider.create(
                    PlayerComponent2.getConfig(playerComponent), playlistConfigProvider));
            // The playlist store layers this playlist's state over the shared player store. Most
            // services below read it, and sources derive their own stores from it.
            playlistStoreProvider = DoubleCheck.provider(com.bitmovin.player.store.PlaylistStoreImpl_Factory.create(
                    PlayerComponent2.getEventBus(playerComponent), playlistStateProvider));
            // DefaultPlaylistManager uses the dispatcher, the playlist store and the config.
            // getPlaylistManager returns this instance, and SourceRegistry takes it next.
            Provider scopedPlaylistManager = defaultPlaylistManagerProvider = DoubleCheck.provider(
                    com.bitmovin.player.core.DefaultPlaylistManager_Factory.create(PlayerComponent2.getHttpClientFactory(playerComponent),
                            (Provider) playlistStoreProvider, playlistConfigProvider));
            // SourceRegistry links the store and the playlist manager. Source components reach it
            // through getSourceRegistry, so every source of a playlist shares one registry.
            sourceRegistryProvider = DoubleCheck.provider(com.bitmovin.player.core.SourceRegistry_Factory.create((Provider) playlistStoreProvider,
                    scopedPlaylistManager));
            trackSelectionOverridesHandlerProvider = DoubleCheck.provider(com.bitmovin.player.trackselection.TrackSelectionOverridesHandler_Factory.create(
                    PlayerComponent2.getEventBus(playerComponent), (Provider) sourceRegistryProvider));
            // PlaylistManagerFactory builds the PlayerMediaSourceFactory from the context, the
            // config, the registry, the track selector, the overrides handler and ExoPlayerHolder.
            // The handler wired just above must exist first.
            playerMediaSourceFactoryProvider = DoubleCheck.provider(PlaylistManagerFactory.create(PlayerComponent2.getAppContext(playerComponent),
                    PlayerComponent2.getConfig(playerComponent), (Provider) sourceRegistryProvider,
                    PlayerComponent2.getSegmentCache(playerComponent), (Provider) trackSelectionOverridesHandlerProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent)));
            playlistBufferApiProvider = DoubleCheck.provider(com.bitmovin.player.buffer.PlaylistBufferApi_Factory.create((Provider) sourceRegistryProvider));
            // TimeShiftHandler is wired before PlaybackTimeService because PlaybackTimeService
            // takes it as its last input.
            timeShiftHandlerProvider = DoubleCheck.provider(com.bitmovin.player.time.TimeShiftHandler_Factory.create((Provider) playlistStoreProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent), PlayerComponent2.getSystemTimeSource(playerComponent),
                    PlayerComponent2.getResourceLoader(playerComponent), PlayerComponent2.getConfig(playerComponent)));
            // PlaybackTimeService is read by seeking, the local playback facade, audio selection,
            // ads, time events, the state processor and metadata. Keep it above all of them.
            playbackTimeServiceProvider = DoubleCheck.provider(com.bitmovin.player.time.PlaybackTimeService_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getCacheFactory(playerComponent),
                    playlistBufferApiProvider, PlayerComponent2.getExoPlayerHolder(playerComponent),
                    PlayerComponent2.getSystemTimeSource(playerComponent), (Provider) timeShiftHandlerProvider));
            playbackStateTrackerProvider = DoubleCheck.provider(com.bitmovin.player.time.PlaybackStateTracker_Factory.create((Provider) playlistStoreProvider,
                    (Provider) sourceRegistryProvider, PlayerComponent2.getExoPlayerHolder(playerComponent)));
            liveLatencyControllerProvider = DoubleCheck.provider(com.bitmovin.player.time.LiveLatencyController_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) playlistStoreProvider,
                    PlayerComponent2.getConfig(playerComponent), PlayerComponent2.getHttpClientFactory(playerComponent)));
            // SessionFactory builds the SeekHandler from the store, the registry and the playback
            // time service.
            this.seekHandlerProvider = DoubleCheck.provider(SessionFactory.create((Provider) playlistStoreProvider, (Provider) sourceRegistryProvider,
                    (Provider) playbackTimeServiceProvider));
            // playerFacadeProvider is assigned inline by LocalPlaybackServiceFactory, which needs
            // the SeekHandler wired above. LocalPlaybackControllerProvider then pairs it with the
            // playback time service. The local facade this produces is later passed to ads,
            // DefaultPlayer, the state processor and the transition handler.
            playbackFacadeProvider = DoubleCheck.provider(LocalPlaybackControllerProvider.create(playerFacadeProvider = DoubleCheck.provider(LocalPlaybackServiceFactory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getCacheFactory(playerComponent),
                    PlayerComponent2.getDrmManager(playerComponent), (Provider) playbackTimeServiceProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent), (Provider) sourceRegistryProvider,
                    (Provider) this.seekHandlerProvider)), (Provider) playbackTimeServiceProvider));
            audioTrackSelectionServiceProvider = DoubleCheck.provider(com.bitmovin.player.audio.AudioTrackSelectionService_Factory.create(
                    PlayerComponent2.getHttpClientFactory(playerComponent), (Provider) playbackTimeServiceProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent)));
            // Subtitle track selection needs the player's download manager, track selector,
            // fetcher factory and main handler in addition to playlist services.
            subtitleTrackSelectionServiceProvider = DoubleCheck.provider(com.bitmovin.player.subtitle.SubtitleTrackSelectionService_Factory.create(
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getRemoteCastManager(playerComponent),
                    (Provider) sourceRegistryProvider, PlayerComponent2.getCacheFactory(playerComponent),
                    PlayerComponent2.getExoPlayerHolder(playerComponent), PlayerComponent2.getSegmentCache(playerComponent),
                    PlayerComponent2.getSegmentFetcher(playerComponent), PlayerComponent2.getMainHandler(playerComponent)));
            // Video quality selection takes the same inputs as subtitle selection, except for the
            // download manager.
            videoQualitySelectionServiceProvider = DoubleCheck.provider(com.bitmovin.player.videoquality.VideoQualitySelectionService_Factory.create(
                    PlayerComponent2.getHttpClientFactory(playerComponent), (Provider) sourceRegistryProvider,
                    PlayerComponent2.getCacheFactory(playerComponent), PlayerComponent2.getExoPlayerHolder(playerComponent),
                    PlayerComponent2.getSegmentCache(playerComponent), PlayerComponent2.getSegmentFetcher(playerComponent),
                    PlayerComponent2.getMainHandler(playerComponent)));
            adEventTranslatorProvider = DoubleCheck.provider(com.bitmovin.player.ads.AdEventTranslator_Factory.create(
                    PlayerComponent2.getHttpClientFactory(playerComponent)));
            // AdsComponentFactory joins the local playback facade, the playback time service, the
            // ad event translator and the player's ad container holder. All of them are wired
            // above.
            adsComponentProvider = DoubleCheck.provider(AdsComponentFactory.create(PlayerComponent2.getResourceLoader(playerComponent),
                    PlayerComponent2.getAppContext(playerComponent), (Provider) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getCacheFactory(playerComponent),
                    (Provider) playbackTimeServiceProvider, playbackFacadeProvider, (Provider) adEventTranslatorProvider,
                    PlayerComponent2.getCryptoModule(playerComponent)));
            // AdScheduler depends on the AdsComponent, so it comes after it.
            adSchedulerProvider = DoubleCheck.provider(com.bitmovin.player.ads.AdScheduler_Factory.create(PlayerComponent2.getResourceLoader(playerComponent),
                    (Provider) playlistStoreProvider, (Provider) adsComponentProvider));
            subtitleCueServiceProvider = DoubleCheck.provider(com.bitmovin.player.subtitle.SubtitleCueService_Factory.create(
                    PlayerComponent2.getExoPlayerHolder(playerComponent), PlayerComponent2.getSystemTimeSource(playerComponent)));
            playbackTimeEventServiceProvider = DoubleCheck.provider(com.bitmovin.player.timeevent.PlaybackTimeEventService_Factory.create(
                    (Provider) playbackTimeServiceProvider));
            // VrService uses the OrientationProvider, DefaultVrApi and VrRendererHolder from the
            // player level.
            vrServiceProvider = DoubleCheck.provider(com.bitmovin.player.vr.VrService_Factory.create(PlayerComponent2.getHttpClientFactory(playerComponent),
                    (Provider) sourceRegistryProvider, PlayerComponent2.getOrientationProvider(playerComponent),
                    PlayerComponent2.getLicenseProvider(playerComponent), PlayerComponent2.getSessionManager(playerComponent)));
            // DefaultPlayer aggregates eighteen providers, covering timing, latency, playback
            // facade, track selection, ads, cues, time events and VR. Each of them must be
            // assigned before this line.
            defaultPlayerProvider = DoubleCheck.provider(com.bitmovin.player.core.DefaultPlayer_Factory.create((Provider) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getCacheFactory(playerComponent),
                    (Provider) playbackTimeServiceProvider, (Provider) playbackStateTrackerProvider, liveLatencyControllerProvider,
                    playbackFacadeProvider, (Provider) audioTrackSelectionServiceProvider, (Provider) subtitleTrackSelectionServiceProvider,
                    (Provider) videoQualitySelectionServiceProvider, (Provider) adsComponentProvider, adSchedulerProvider,
                    (Provider) subtitleCueServiceProvider, (Provider) playbackTimeEventServiceProvider, (Provider) vrServiceProvider,
                    PlayerComponent2.getLicenseProvider(playerComponent), PlayerComponent2.getSegmentCache(playerComponent),
                    PlayerComponent2.getExoPlayerHolder(playerComponent)));
            // LicenseValidator reads the license key holder, SharedPreferences, MediaOutputFactory
            // and SystemTimeSource from the player level.
            licenseValidatorProvider = DoubleCheck.provider(com.bitmovin.player.license.LicenseValidator_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getEventSink(playerComponent),
                    PlayerComponent2.getCacheFactory(playerComponent), PlayerComponent2.getPreferences(playerComponent),
                    PlayerComponent2.getMediaCodecPool(playerComponent), PlayerComponent2.getSystemTimeSource(playerComponent)));
            localPlaybackStateSourceProvider = DoubleCheck.provider(com.bitmovin.player.playbackstate.LocalPlaybackStateSource_Factory.create(
                    (Provider) playlistStoreProvider, PlayerComponent2.getExoPlayerHolder(playerComponent),
                    PlayerComponent2.getHttpClientFactory(playerComponent), (Provider) sourceRegistryProvider));
            exoPlaybackSyncProvider = DoubleCheck.provider(com.bitmovin.player.core.ExoPlaybackSync_Factory.create((Provider) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getExoPlayerHolder(playerComponent)));
            castMediaQueueManagerProvider = DoubleCheck.provider(com.bitmovin.player.casting.CastMediaQueueManager_Factory.create(
                    PlayerComponent2.getCastContext(playerComponent), PlayerComponent2.getHttpClientFactory(playerComponent),
                    (Provider) sourceRegistryProvider));
            // CastStoppedHandler takes the LocalPlaybackStateSource, so it comes after it. Source
            // components also read it through getCastStoppedHandler.
            Provider scopedCastStoppedHandler = castStoppedHandlerProvider = DoubleCheck.provider(com.bitmovin.player.casting.CastStoppedHandler_Factory.create(
                    PlayerComponent2.getHttpClientFactory(playerComponent), (Provider) localPlaybackStateSourceProvider));
            // CastMediaStatusTracker combines the queue manager with the stopped handler.
            // CastSessionListener takes it next.
            castMediaStatusTrackerProvider = DoubleCheck.provider(com.bitmovin.player.casting.CastMediaStatusTracker_Factory.create(
                    (Provider) castMediaQueueManagerProvider, scopedCastStoppedHandler));
            // CastSessionListener uses the CastContext, the status tracker,
            // MainThreadEventDispatcher, the dispatcher and the main handler.
            castSessionListenerProvider = DoubleCheck.provider(com.bitmovin.player.casting.CastSessionListener_Factory.create(
                    PlayerComponent2.getCastContext(playerComponent), (Provider) castMediaStatusTrackerProvider,
                    PlayerComponent2.getMainThreadEventDispatcher(playerComponent), PlayerComponent2.getHttpClientFactory(playerComponent),
                    PlayerComponent2.getMainHandler(playerComponent)));
            // castSessionServiceProvider is assigned inline from the CastContext, handler,
            // registry, session listener and queue manager. CastPlaybackTimeService is then built
            // on it. Many later cast services take the session service, so it must be assigned
            // here.
            castPlaybackTimeServiceProvider = DoubleCheck.provider(com.bitmovin.player.time.CastPlaybackTimeService_Factory.create(
                    castSessionServiceProvider = DoubleCheck.provider(com.bitmovin.player.casting.CastSessionService_Factory.create(
                            PlayerComponent2.getCastContext(playerComponent), PlayerComponent2.getMainHandler(playerComponent),
                            (Provider) sourceRegistryProvider, castSessionListenerProvider, (Provider) castMediaQueueManagerProvider)),
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getCacheFactory(playerComponent)));
            castMediaLoaderProvider = DoubleCheck.provider(com.bitmovin.player.casting.CastMediaLoader_Factory.create((Provider) castSessionServiceProvider,
                    PlayerComponent2.getCastSessionManager(playerComponent), PlayerComponent2.getResourceLoader(playerComponent),
                    (Provider) sourceRegistryProvider));
            // CastController reads the CastMediaLoader and the queue manager, which are wired
            // above. The transition handler, DefaultPlayerApi and CastPlaybackController also take
            // it.
            Provider scopedCastController = castControllerProvider = DoubleCheck.provider(CastControllerFactory.create(
                    PlayerComponent2.getConfig(playerComponent), PlayerComponent2.getCastSessionManager(playerComponent),
                    (Provider) sourceRegistryProvider, PlayerComponent2.getCastContext(playerComponent), castMediaLoaderProvider,
                    (Provider) castMediaQueueManagerProvider));
            // This mirrors the local pair above. remoteCastPlayerProvider is assigned inline, and
            // RemotePlaybackControllerProvider pairs it with CastPlaybackTimeService to form the
            // remote facade.
            remotePlaybackFacadeProvider = DoubleCheck.provider(RemotePlaybackControllerProvider.create(remoteCastPlayerProvider = DoubleCheck.provider(RemoteCastPlayerFactory.create(
                    (Provider) playlistStoreProvider, (Provider) sourceRegistryProvider, scopedCastController,
                    PlayerComponent2.getCastContext(playerComponent), (Provider) castSessionServiceProvider,
                    PlayerComponent2.getMainHandler(playerComponent), PlayerComponent2.getHttpClientFactory(playerComponent),
                    PlayerComponent2.getCacheFactory(playerComponent))), (Provider) castPlaybackTimeServiceProvider));
            playbackEventEmitterProvider = DoubleCheck.provider(com.bitmovin.player.time.PlaybackEventEmitter_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) playlistStoreProvider,
                    (Provider) playbackStateTrackerProvider, (Provider) playbackTimeServiceProvider));
            // PlaybackStateProcessorProvider receives both the local and the remote facade and
            // both time services. For this reason it comes after both chains.
            playbackStateProcessorProvider = DoubleCheck.provider(PlaybackStateProcessorProvider.create(PlayerComponent2.getResourceLoader(playerComponent),
                    (Provider) playlistStoreProvider, PlayerComponent2.getHttpClientFactory(playerComponent),
                    (Provider) playbackTimeServiceProvider, (Provider) castPlaybackTimeServiceProvider, playbackFacadeProvider,
                    remotePlaybackFacadeProvider, (Provider) playbackEventEmitterProvider));
            playheadModeHandlerProvider = DoubleCheck.provider(com.bitmovin.player.time.PlayheadModeHandler_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), (Provider) sourceRegistryProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent), (Provider) playbackEventEmitterProvider));
            // PlaybackTransitionHandler also takes both facades, the CastController and the media
            // source factory.
            playbackTransitionHandlerProvider = DoubleCheck.provider(com.bitmovin.player.playbackstate.PlaybackTransitionHandler_Factory.create(
                    (Provider) playlistStoreProvider, (Provider) defaultPlaylistManagerProvider, (Provider) sourceRegistryProvider,
                    playerMediaSourceFactoryProvider, castControllerProvider, playbackFacadeProvider, remotePlaybackFacadeProvider));
            bufferLevelTrackerProvider = DoubleCheck.provider(com.bitmovin.player.buffer.BufferLevelTracker_Factory.create((Provider) sourceRegistryProvider,
                    PlayerComponent2.getSubtitleRenderer(playerComponent)));
            bufferSettingsServiceProvider = DoubleCheck.provider(com.bitmovin.player.buffer.BufferSettingsService_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) playlistStoreProvider,
                    PlayerComponent2.getMediaSourceFactory(playerComponent)));
            metadataServiceProvider = DoubleCheck.provider(com.bitmovin.player.metadata.MetadataService_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), (Provider) sourceRegistryProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent), (Provider) playbackTimeServiceProvider));
            mediaSourceStateTrackerProvider = DoubleCheck.provider(com.bitmovin.player.mediasource.MediaSourceStateTracker_Factory.create(
                    (Provider) playlistStoreProvider, (Provider) sourceRegistryProvider, PlayerComponent2.getExoPlayerHolder(playerComponent)));
            playbackQualityTranslatorProvider = DoubleCheck.provider(com.bitmovin.player.tracks.PlaybackQualityTranslator_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) playlistStoreProvider, (Provider) sourceRegistryProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getExoPlayerHolder(playerComponent)));
            audioTrackEventEmitterProvider = DoubleCheck.provider(com.bitmovin.player.audio.AudioTrackEventEmitter_Factory.create(
                    (Provider) playlistStoreProvider, PlayerComponent2.getResourceLoader(playerComponent),
                    (Provider) audioTrackSelectionServiceProvider));
            // The cast subtitle and video quality services take the same three inputs: the session
            // service, the dispatcher and the registry.
            castSubtitleTrackServiceProvider = DoubleCheck.provider(com.bitmovin.player.subtitle.CastSubtitleTrackService_Factory.create(
                    (Provider) castSessionServiceProvider, PlayerComponent2.getHttpClientFactory(playerComponent),
                    (Provider) sourceRegistryProvider));
            castVideoQualityServiceProvider = DoubleCheck.provider(com.bitmovin.player.videoquality.CastVideoQualityService_Factory.create(
                    (Provider) castSessionServiceProvider, PlayerComponent2.getHttpClientFactory(playerComponent),
                    (Provider) sourceRegistryProvider));
            castSourceLoaderProvider = DoubleCheck.provider(com.bitmovin.player.casting.CastSourceLoader_Factory.create((Provider) playlistStoreProvider,
                    (Provider) castSessionServiceProvider));
            // CastVrHandler has no inputs. Only RemotePlayerService uses it.
            castVrHandlerProvider = DoubleCheck.provider(com.bitmovin.player.vr.CastVrHandler_Factory.create());
            castPlaybackStateTrackerProvider = DoubleCheck.provider(com.bitmovin.player.casting.CastPlaybackStateTracker_Factory.create(
                    (Provider) playlistStoreProvider, PlayerComponent2.getHttpClientFactory(playerComponent),
                    (Provider) castSessionServiceProvider));
            // RemotePlayerService gathers sixteen cast-side providers, including the remote
            // facade, the cast track services, the source loader, the VR handler and the session
            // listener. It must follow all of them.
            remotePlayerServiceProvider = DoubleCheck.provider(com.bitmovin.player.core.RemotePlayerService_Factory.create((Provider) playlistStoreProvider,
                    PlayerComponent2.getCastContext(playerComponent), (Provider) castSessionServiceProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getCacheFactory(playerComponent),
                    (Provider) castPlaybackTimeServiceProvider, remotePlaybackFacadeProvider, (Provider) castSubtitleTrackServiceProvider,
                    (Provider) castVideoQualityServiceProvider, castSourceLoaderProvider, (Provider) playbackTimeEventServiceProvider,
                    (Provider) castVrHandlerProvider, castPlaybackStateTrackerProvider, (Provider) castStoppedHandlerProvider,
                    (Provider) castMediaQueueManagerProvider, castSessionListenerProvider));
            // CastPlaybackController needs DefaultPlayer and RemotePlayerService, so it is one of
            // the last services wired.
            castPlaybackControllerProvider = DoubleCheck.provider(com.bitmovin.player.casting.CastPlaybackController_Factory.create(
                    (Provider) playlistStoreProvider, PlayerComponent2.getHttpClientFactory(playerComponent),
                    (Provider) sourceRegistryProvider, (Provider) playbackTransitionHandlerProvider, playbackFacadeProvider,
                    defaultPlayerProvider, castControllerProvider, remotePlayerServiceProvider));
            remoteAudioTrackProcessorProvider = DoubleCheck.provider(com.bitmovin.player.audio.RemoteAudioTrackProcessor_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) playlistStoreProvider,
                    (Provider) castSessionServiceProvider));
            remoteAudioQualityProcessorProvider = DoubleCheck.provider(com.bitmovin.player.audioquality.RemoteAudioQualityProcessor_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) playlistStoreProvider,
                    (Provider) castSessionServiceProvider));
            // DefaultPlayerApi takes twenty-six providers spanning the local, cast and shared
            // services. The first getPlayerApi call can therefore build most of this playlist's
            // graph.
            defaultPlayerApiProvider = DoubleCheck.provider(com.bitmovin.player.core.DefaultPlayerApi_Factory.create(playlistConfigProvider,
                    (Provider) playlistStoreProvider, PlayerComponent2.getHttpClientFactory(playerComponent),
                    (Provider) defaultPlaylistManagerProvider, (Provider) sourceRegistryProvider, playerMediaSourceFactoryProvider,
                    defaultPlayerProvider, (Provider) licenseValidatorProvider, (Provider) localPlaybackStateSourceProvider,
                    exoPlaybackSyncProvider, playbackStateProcessorProvider, playheadModeHandlerProvider,
                    (Provider) playbackTransitionHandlerProvider, (Provider) bufferLevelTrackerProvider, bufferSettingsServiceProvider,
                    (Provider) metadataServiceProvider, mediaSourceStateTrackerProvider, playbackQualityTranslatorProvider,
                    audioTrackEventEmitterProvider, (Provider) playbackEventEmitterProvider,
                    PlayerComponent2.getStreamLoader(playerComponent), castControllerProvider, remotePlayerServiceProvider,
                    castPlaybackControllerProvider, remoteAudioTrackProcessorProvider, remoteAudioQualityProcessorProvider));
            // ScopeHolder and RemotePlayerStateService are wired after DefaultPlayerApi because no
            // playlist service takes them. Only source components read them, through
            // getScopeHolder and getRemotePlayerStateService.
            scopeHolderProvider = DoubleCheck.provider(com.bitmovin.player.util.ScopeHolder_Factory.create());
            remotePlayerStateServiceProvider = DoubleCheck.provider(com.bitmovin.player.remote.RemotePlayerStateService_Factory.create(
                    PlayerComponent2.getSegmentDownloader(playerComponent), PlayerComponent2.getAppContext(playerComponent),
                    PlayerComponent2.getCacheFactory(playerComponent)));
        }

        /**
         * Returns the same DefaultPlaylistManager on every call, because its provider is wrapped
         * in DoubleCheck.
         */
        @Override
        public PlaylistManager getPlaylistManager() {
            return defaultPlaylistManagerProvider.get();
        }

        @Override
        public com.bitmovin.player.source.PlayerApi getPlayerApi() {
            return defaultPlayerApiProvider.get();
        }

        /**
         * Hands this playlist and its parent player to the factory. Each source component built
         * from it shares this playlist's registry, store and scope holder.
         */
        @Override
        public SourceComponent.Factory newSourceComponentBuilder() {
            return new SourceComponentFactory(playerComponent, self);
        }
    }

    /**
     * One instance exists per createSourceComponent call. It holds providers scoped to a single
     * source id, and it reads the playlist and player levels through their static accessors.
     */
    public static final class SourceComponentImpl implements SourceComponent {
        private Provider<ac.f_2> imageCodecProvider;
        private Provider<com.bitmovin.player.image.ImageDecoder> imageDecoderProvider;
        private Provider<com.bitmovin.player.image.ImageLoader> imageLoaderProvider;
        private Provider<com.bitmovin.player.imagefetch.RemoteImageLoader> remoteImageLoaderProvider;
        private Provider<com.bitmovin.player.thumbnail.ThumbnailService> thumbnailServiceProvider;
        private Provider<com.bitmovin.player.core2.TimedEventScheduler<com.bitmovin.player.metadata.MetadataHolder>> dashEventSchedulerProvider;
        private Provider<com.bitmovin.player.core2.TimedEventScheduler<com.bitmovin.player.metadata.MetadataHolder>> eventMessageSchedulerProvider;
        private Provider<com.bitmovin.player.core2.TimedEventScheduler<com.bitmovin.player.metadata.MetadataHolder>> dateRangeSchedulerProvider;
        private Provider<TimedEventTrack<com.bitmovin.player.metadata.MetadataHolder>> timedEventTrackProvider;
        private Provider<com.bitmovin.player.loading.BandwidthMeterHolder> bandwidthMeterHolderProvider;
        private Provider<com.bitmovin.player.loading.DataSourceHolder> dataSourceHolderProvider;
        private Provider<com.bitmovin.player.loading.LoadErrorPolicyHolder> loadErrorPolicyHolderProvider;
        private Provider<com.bitmovin.player.tracks.SourceEventTranslator> sourceEventTranslatorProvider;
        private Provider<com.bitmovin.player.loading.SourcePreparationService> sourcePreparationServiceProvider;
        private Provider<com.bitmovin.player.subtitle2.SelectedSubtitleTrackProcessor> selectedSubtitleTrackProcessorProvider;
        private Provider<com.bitmovin.player.metadata.DateRangeMetadataTranslator> dateRangeMetadataTranslatorProvider;
        private Provider<com.bitmovin.player.metadata.DashEventStreamMetadataTranslator> dashEventStreamMetadataTranslatorProvider;
        private Provider<com.bitmovin.player.eventmessage.EventMessageParser> eventMessageParserProvider;
        private Provider<com.bitmovin.player.eventmessage.EventMessageDecoder> eventMessageDecoderProvider;
        private Provider<com.bitmovin.player.eventmessage.EventMessageProcessor> eventMessageProcessorProvider;
        private Provider<com.bitmovin.player.eventmessage.EventMessageMetadataTranslator> eventMessageMetadataTranslatorProvider;
        private Provider<com.bitmovin.player.time.SourcePlaybackTimeService> sourcePlaybackTimeServiceProvider;
        private Provider<com.bitmovin.player.remote.SourceRemoteStateTracker> sourceRemoteStateTrackerProvider;
        private Provider<com.bitmovin.player.mediasource.SourceConfigTranslator> sourceConfigTranslatorProvider;
        private Provider<com.bitmovin.player.buffer.BufferSettingsProcessingService> bufferSettingsProcessingServiceProvider;
        private Provider<com.bitmovin.player.buffer.DefaultBufferSettingsProcessingService> defaultBufferSettingsProcessingServiceProvider;
        private Provider<com.bitmovin.player.tracks.SourceTracksProcessor> sourceTracksProcessorProvider;
        private Provider<com.bitmovin.player.track.TrackChangeEmitter> trackChangeEmitterProvider;
        private Provider<com.bitmovin.player.subtitle.PreferredSubtitleProcessor> preferredSubtitleProcessorProvider;
        private Provider<String> idProvider;
        private Provider<com.bitmovin.player.audio2.SelectedAudioProcessor> selectedAudioProcessorProvider;
        private Provider<com.bitmovin.player.store.SourceId> sourceIdProvider;
        private Provider<com.bitmovin.player.audio2.PreferredAudioProcessor> preferredAudioProcessorProvider;
        private Provider<com.bitmovin.player.source3.SourceStoreImpl> sourceStoreProvider;
        private Provider<com.bitmovin.player.audio.DefaultAudioTrackProcessor> defaultAudioTrackProcessorProvider;
        private Provider<com.bitmovin.player.events.EventEmitterAware> eventEmitterAwareProvider;
        private Provider<com.bitmovin.player.audioquality.SelectedAudioQualityProcessor> selectedAudioQualityProcessorProvider;
        private Provider<com.bitmovin.player.events.SourceEventEmitter> sourceEventEmitterProvider;
        private Provider<com.bitmovin.player.audioquality.PreferredAudioQualityProcessor> preferredAudioQualityProcessorProvider;
        private Provider<com.bitmovin.player.time.SourceTimeTranslator> sourceTimeTranslatorProvider;
        private Provider<com.bitmovin.player.audioquality.AudioQualityChangeProcessor> audioQualityChangeProcessorProvider;
        private Provider<com.bitmovin.player.core.SourceLoader> sourceLoaderProvider;
        private Provider<com.bitmovin.player.source.SourceBundle> sourceBundleProvider;
        private Provider<com.bitmovin.player.error.SourceErrorReporter> sourceErrorReporterProvider;
        private Provider<com.bitmovin.player.quality.VideoQualityMapper> videoQualityMapperProvider;
        private Provider<com.bitmovin.player.subtitle2.AvailableSubtitleTrackProcessor> availableSubtitleTrackProcessorProvider;
        private Provider<com.bitmovin.player.audio2.AudioTrackMapper> audioTrackMapperProvider;
        private Provider<com.bitmovin.player.audio2.AvailableAudioProcessor> availableAudioProcessorProvider;
        private Provider<com.bitmovin.player.quality.AvailableVideoQualityProcessor> availableVideoQualityProcessorProvider;
        private Provider<com.bitmovin.player.audioquality.AudioQualityTranslator> audioQualityTranslatorProvider;
        private Provider<com.bitmovin.player.audioquality.AvailableAudioQualityProcessor> availableAudioQualityProcessorProvider;
        private Provider<com.bitmovin.player.tracks.MediaTrackService> mediaTrackServiceProvider;
        private Provider<com.bitmovin.player.mediasource.DataSourceFactoryHolder> dataSourceFactoryHolderProvider;
        private Provider<com.bitmovin.player.buffer.SourceBufferLevelTracker> sourceBufferLevelTrackerProvider;
        private Provider<com.bitmovin.player.buffer.SourceBufferApi> sourceBufferApiProvider;
        private Provider<com.bitmovin.player.tracks.AudioQualityMapper> audioQualityMapperProvider;
        private Provider<com.bitmovin.player.mediasource.MediaSourceBuilder> mediaSourceBuilderProvider;
        private Provider<com.bitmovin.player.thumbnail.ThumbnailCache> thumbnailCacheProvider;
        private Provider<com.bitmovin.player.thumbnail.AssetLoader> assetLoaderProvider;
        private final SourceComponentImpl self = this;
        private final PlayerComponent2 playerComponent;
        private final PlaylistComponent playlistComponent;

        /**
         * Source wiring follows the same assign-before-pass rule. The id and the store come first,
         * then the emitter, then the processors that read them, and SourceBundle last.
         */
        private void initialize(String sourceId, com.bitmovin.player.events.EventEmitterAware eventEmitterAware) {
            Objects.requireNonNull(sourceId, "instance cannot be null");
            // idProvider is assigned inline around the source id string. Many factories below take
            // the raw id, while SourceId wraps it for the store.
            sourceIdProvider = DoubleCheck.provider(com.bitmovin.player.store.SourceId_Factory.create(idProvider = new InstanceFactory(sourceId)));
            // The source store is derived from the playlist store and the SourceId.
            sourceStoreProvider = DoubleCheck.provider(com.bitmovin.player.store.SourceStoreImpl_Factory.create(
                    PlaylistComponent.getPlaylistStore(playlistComponent), sourceIdProvider));
            Objects.requireNonNull(eventEmitterAware, "instance cannot be null");
            // eventEmitterAwareProvider is assigned inline. SourceProvider combines it with the
            // dispatcher to give the SourceEventEmitter that most source services take.
            Provider scopedSourceEventEmitter = sourceEventEmitterProvider = DoubleCheck.provider(SourceProvider.create(
                    eventEmitterAwareProvider = new InstanceFactory(eventEmitterAware), PlayerComponent2.getHttpClientFactory(playerComponent)));
            sourceTimeTranslatorProvider = DoubleCheck.provider(com.bitmovin.player.time.SourceTimeTranslator_Factory.create(idProvider,
                    scopedSourceEventEmitter, PlayerComponent2.getExoPlayerHolder(playerComponent)));
            sourceLoaderProvider = DoubleCheck.provider(com.bitmovin.player.core.SourceLoader_Factory.create(idProvider, sourceEventEmitterProvider,
                    (Provider) sourceStoreProvider, PlaylistComponent.getSourceRegistry(playlistComponent)));
            // SourceErrorReporter is read by the track, thumbnail, image, load policy and event
            // message services below, and by SourceBundle.
            sourceErrorReporterProvider = DoubleCheck.provider(com.bitmovin.player.error.SourceErrorReporter_Factory.create(
                    PlayerComponent2.getAppContext(playerComponent), sourceEventEmitterProvider));
            Provider scopedVideoQualityMapper = videoQualityMapperProvider = DoubleCheck.provider(com.bitmovin.player.tracks.VideoQualityMapper_Factory.create(
                    PlayerComponent2.getCacheFactory(playerComponent)));
            availableSubtitleTrackProcessorProvider = DoubleCheck.provider(com.bitmovin.player.subtitle.AvailableSubtitleTrackProcessor_Factory.create(
                    idProvider, (Provider) sourceErrorReporterProvider, scopedVideoQualityMapper,
                    PlaylistComponent.getSourceRegistry(playlistComponent)));
            audioTrackMapperProvider = DoubleCheck.provider(com.bitmovin.player.tracks.AudioTrackMapper_Factory.create());
            this.availableAudioProcessorProvider = DoubleCheck.provider(com.bitmovin.player.audio.AvailableAudioProcessor_Factory.create(
                    PlayerComponent2.getConfig(playerComponent), idProvider, PlaylistComponent.getSourceRegistry(playlistComponent),
                    (Provider) audioTrackMapperProvider));
            // Unlike its neighbours, this provider is not wrapped in DoubleCheck. Each get()
            // therefore goes straight to the factory instead of returning a cached instance.
            // AvailableAudioQualityProcessor is its consumer here.
            availableVideoQualityProcessorProvider = com.bitmovin.player.videoquality.AvailableVideoQualityProcessor_Factory.create(idProvider,
                    PlaylistComponent.getSourceRegistry(playlistComponent), (Provider) videoQualityMapperProvider,
                    (Provider) sourceErrorReporterProvider);
            audioQualityTranslatorProvider = DoubleCheck.provider(com.bitmovin.player.audioquality.AudioQualityTranslator_Factory.create());
            Provider scopedAvailableAudioQualityProcessor = availableAudioQualityProcessorProvider = DoubleCheck.provider(
                    com.bitmovin.player.audioquality.AvailableAudioQualityProcessor_Factory.create(idProvider,
                            PlaylistComponent.getSourceRegistry(playlistComponent), (Provider) availableVideoQualityProcessorProvider,
                            (Provider) sourceErrorReporterProvider, (Provider) audioQualityTranslatorProvider));
            // MediaTrackService joins the subtitle, audio and audio-quality processors with the
            // track selector and ExoPlayerHolder.
            this.mediaTrackServiceProvider = DoubleCheck.provider(com.bitmovin.player.tracks.MediaTrackService_Factory.create(idProvider,
                    (Provider) sourceStoreProvider, (Provider) availableSubtitleTrackProcessorProvider,
                    (Provider) this.availableAudioProcessorProvider, scopedAvailableAudioQualityProcessor,
                    PlayerComponent2.getSegmentCache(playerComponent), PlayerComponent2.getExoPlayerHolder(playerComponent)));
            // The DataSourceFactoryHolder built here is shared by SourceBufferLevelTracker,
            // DataSourceHolder and SourceBundle.
            Provider scopedDataSourceFactoryHolder = dataSourceFactoryHolderProvider = DoubleCheck.provider(
                    com.bitmovin.player.mediasource.DataSourceFactoryHolder_Factory.create(PlayerComponent2.getCacheFactory(playerComponent)));
            sourceBufferLevelTrackerProvider = DoubleCheck.provider(com.bitmovin.player.buffer.SourceBufferLevelTracker_Factory.create(idProvider,
                    (Provider) sourceTimeTranslatorProvider, scopedDataSourceFactoryHolder, PlayerComponent2.getExoPlayerHolder(playerComponent)));
            sourceBufferApiProvider = DoubleCheck.provider(com.bitmovin.player.buffer.SourceBufferApi_Factory.create(idProvider, (Provider) sourceStoreProvider,
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) sourceBufferLevelTrackerProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent), PlayerComponent2.getCastSessionManager(playerComponent)));
            audioQualityMapperProvider = DoubleCheck.provider(com.bitmovin.player.tracks.AudioQualityMapper_Factory.create(idProvider,
                    (Provider) sourceStoreProvider, (Provider) audioQualityTranslatorProvider));
            // MediaSourceBuilder needs the loader, the track service, the buffer API and the audio
            // quality mapper, so it comes after them.
            mediaSourceBuilderProvider = DoubleCheck.provider(com.bitmovin.player.mediasource.MediaSourceBuilder_Factory.create(idProvider,
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) sourceStoreProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent), (Provider) sourceLoaderProvider,
                    (Provider) this.mediaTrackServiceProvider, (Provider) sourceBufferApiProvider, (Provider) audioQualityMapperProvider));
            thumbnailCacheProvider = DoubleCheck.provider(com.bitmovin.player.thumbnail.ThumbnailCache_Factory.create());
            assetLoaderProvider = DoubleCheck.provider(com.bitmovin.player.thumbnail.AssetLoader_Factory.create(
                    PlayerComponent2.getAssetManager(playerComponent), PlayerComponent2.getResourceLoader(playerComponent)));
            // ImageDecoder is built on the provider assigned inline here. ImageLoader takes it
            // next.
            Provider scopedImageDecoder = imageDecoderProvider = DoubleCheck.provider(com.bitmovin.player.image.ImageDecoder_Factory.create(
                    imageCodecProvider = DoubleCheck.provider(CastProvider.create())));
            imageLoaderProvider = DoubleCheck.provider(com.bitmovin.player.image.ImageLoader_Factory.create((Provider) assetLoaderProvider,
                    scopedImageDecoder, (Provider) sourceErrorReporterProvider));
            remoteImageLoaderProvider = DoubleCheck.provider(com.bitmovin.player.imagefetch.RemoteImageLoader_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) assetLoaderProvider, (Provider) sourceErrorReporterProvider,
                    PlaylistComponent.getScopeHolder(playlistComponent)));
            thumbnailServiceProvider = DoubleCheck.provider(com.bitmovin.player.thumbnail.ThumbnailService_Factory.create(idProvider,
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) sourceStoreProvider,
                    PlaylistComponent.getSourceRegistry(playlistComponent), PlayerComponent2.getExoPlayerHolder(playerComponent),
                    PlayerComponent2.getRemoteCastManager(playerComponent), (Provider) sourceErrorReporterProvider,
                    (Provider) thumbnailCacheProvider, imageLoaderProvider, remoteImageLoaderProvider,
                    PlaylistComponent.getScopeHolder(playlistComponent)));
            // Each scheduler gets its own DoubleCheck, so a source has three distinct scheduler
            // instances. TimedEventTrack combines all three, and each is also passed to its
            // matching metadata translator below.
            dashEventSchedulerProvider = DoubleCheck.provider(com.bitmovin.player.modules.DashEventSchedulerProvider.create());
            eventMessageSchedulerProvider = DoubleCheck.provider(com.bitmovin.player.modules.EventMessageSchedulerProvider.create());
            Provider scopedDateRangeScheduler = dateRangeSchedulerProvider = DoubleCheck.provider(com.bitmovin.player.modules.DateRangeSchedulerProvider.create());
            timedEventTrackProvider = DoubleCheck.provider(com.bitmovin.player.modules.TimedEventTrackProvider.create(dashEventSchedulerProvider,
                    eventMessageSchedulerProvider, scopedDateRangeScheduler));
            bandwidthMeterHolderProvider = DoubleCheck.provider(com.bitmovin.player.loading.BandwidthMeterHolder_Factory.create(
                    PlayerComponent2.getAppContext(playerComponent), PlayerComponent2.getCacheFactory(playerComponent),
                    PlayerComponent2.getChunkScheduler(playerComponent)));
            dataSourceHolderProvider = DoubleCheck.provider(com.bitmovin.player.loading.DataSourceHolder_Factory.create(
                    PlayerComponent2.getCacheFactory(playerComponent), PlayerComponent2.getCuePointCache(playerComponent),
                    dataSourceFactoryHolderProvider));
            loadErrorPolicyHolderProvider = DoubleCheck.provider(com.bitmovin.player.loading.LoadErrorPolicyHolder_Factory.create(
                    (Provider) sourceErrorReporterProvider, PlayerComponent2.getExoPlayerHolder(playerComponent)));
            sourceEventTranslatorProvider = DoubleCheck.provider(com.bitmovin.player.tracks.SourceEventTranslator_Factory.create(idProvider,
                    (Provider) sourceStoreProvider, sourceEventEmitterProvider));
            // SourcePreparationService gathers the media source builder and the bandwidth, data
            // source and load error holders wired just above.
            sourcePreparationServiceProvider = DoubleCheck.provider(com.bitmovin.player.loading.SourcePreparationService_Factory.create(idProvider,
                    PlayerComponent2.getMainHandler(playerComponent), PlaylistComponent.getSourceRegistry(playlistComponent),
                    (Provider) mediaSourceBuilderProvider, (Provider) bandwidthMeterHolderProvider, (Provider) dataSourceHolderProvider,
                    (Provider) loadErrorPolicyHolderProvider, sourceEventTranslatorProvider));
            selectedSubtitleTrackProcessorProvider = DoubleCheck.provider(com.bitmovin.player.subtitle.SelectedSubtitleTrackProcessor_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) sourceStoreProvider, sourceEventEmitterProvider));
            dateRangeMetadataTranslatorProvider = DoubleCheck.provider(com.bitmovin.player.metadata.DateRangeMetadataTranslator_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), idProvider, (Provider) sourceStoreProvider,
                    sourceEventEmitterProvider, PlayerComponent2.getExoPlayerHolder(playerComponent), dateRangeSchedulerProvider));
            dashEventStreamMetadataTranslatorProvider = DoubleCheck.provider(com.bitmovin.player.metadata.DashEventStreamMetadataTranslator_Factory.create(
                    idProvider, PlayerComponent2.getResourceLoader(playerComponent), (Provider) sourceStoreProvider,
                    sourceEventEmitterProvider, PlayerComponent2.getExoPlayerHolder(playerComponent), dashEventSchedulerProvider));
            // EventMessageParser uses the playlist's ScopeHolder. The processor below pairs it
            // with the decoder.
            eventMessageParserProvider = DoubleCheck.provider(com.bitmovin.player.eventmessage.EventMessageParser_Factory.create(
                    PlaylistComponent.getScopeHolder(playlistComponent)));
            Provider scopedEventMessageDecoder = eventMessageDecoderProvider = DoubleCheck.provider(
                    com.bitmovin.player.eventmessage.EventMessageDecoder_Factory.create());
            eventMessageProcessorProvider = DoubleCheck.provider(com.bitmovin.player.eventmessage.EventMessageProcessor_Factory.create(
                    (Provider) eventMessageParserProvider, scopedEventMessageDecoder));
            // The event message translator needs the processor, the scheduler and the error
            // reporter. All of them are assigned above.
            eventMessageMetadataTranslatorProvider = DoubleCheck.provider(com.bitmovin.player.eventmessage.EventMessageMetadataTranslator_Factory.create(
                    idProvider, PlayerComponent2.getResourceLoader(playerComponent), (Provider) sourceStoreProvider,
                    sourceEventEmitterProvider, PlayerComponent2.getExoPlayerHolder(playerComponent), eventMessageSchedulerProvider,
                    (Provider) eventMessageProcessorProvider, (Provider) sourceErrorReporterProvider));
            sourcePlaybackTimeServiceProvider = DoubleCheck.provider(com.bitmovin.player.time.SourcePlaybackTimeService_Factory.create(idProvider,
                    (Provider) sourceStoreProvider, PlayerComponent2.getExoPlayerHolder(playerComponent)));
            sourceRemoteStateTrackerProvider = DoubleCheck.provider(com.bitmovin.player.remote.SourceRemoteStateTracker_Factory.create(idProvider,
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) sourceStoreProvider, sourceEventEmitterProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent)));
            // SourceConfigTranslator reads the playlist store, the registry and
            // RemotePlayerStateService. This is why those are exposed by the playlist accessors.
            sourceConfigTranslatorProvider = DoubleCheck.provider(com.bitmovin.player.mediasource.SourceConfigTranslator_Factory.create(idProvider,
                    PlayerComponent2.getConfig(playerComponent), PlaylistComponent.getPlaylistStore(playlistComponent),
                    PlaylistComponent.getSourceRegistry(playlistComponent), PlaylistComponent.getRemotePlayerStateService(playlistComponent)));
            // BufferSettingsProcessingService uses the playlist's PlaybackTimeService and the
            // player's BufferLoadControl. DefaultBufferSettingsProcessingService wraps it next.
            Provider scopedBufferSettingsProcessingService = bufferSettingsProcessingServiceProvider = DoubleCheck.provider(
                    com.bitmovin.player.buffer.BufferSettingsProcessingService_Factory.create(idProvider, (Provider) sourceStoreProvider,
                            PlaylistComponent.getPlaybackTimeService(playlistComponent), PlayerComponent2.getMediaSourceFactory(playerComponent)));
            defaultBufferSettingsProcessingServiceProvider = DoubleCheck.provider(
                    com.bitmovin.player.buffer.DefaultBufferSettingsProcessingService_Factory.create((Provider) sourceStoreProvider,
                            scopedBufferSettingsProcessingService));
            sourceTracksProcessorProvider = DoubleCheck.provider(com.bitmovin.player.tracks.SourceTracksProcessor_Factory.create(idProvider,
                    (Provider) sourceStoreProvider));
            trackChangeEmitterProvider = DoubleCheck.provider(com.bitmovin.player.tracks.TrackChangeEmitter_Factory.create(idProvider,
                    (Provider) sourceStoreProvider, (Provider) this.mediaTrackServiceProvider, PlayerComponent2.getExoPlayerHolder(playerComponent)));
            preferredSubtitleProcessorProvider = DoubleCheck.provider(com.bitmovin.player.subtitle.PreferredSubtitleProcessor_Factory.create(
                    (Provider) sourceStoreProvider, sourceEventEmitterProvider, PlayerComponent2.getSegmentCache(playerComponent),
                    PlayerComponent2.getResourceLoader(playerComponent)));
            selectedAudioProcessorProvider = DoubleCheck.provider(com.bitmovin.player.audio.SelectedAudioProcessor_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) sourceStoreProvider, sourceEventEmitterProvider));
            preferredAudioProcessorProvider = DoubleCheck.provider(com.bitmovin.player.audio.PreferredAudioProcessor_Factory.create(
                    (Provider) sourceStoreProvider, sourceEventEmitterProvider, PlayerComponent2.getSegmentCache(playerComponent),
                    PlayerComponent2.getResourceLoader(playerComponent)));
            defaultAudioTrackProcessorProvider = DoubleCheck.provider(com.bitmovin.player.audio.DefaultAudioTrackProcessor_Factory.create(idProvider,
                    (Provider) sourceStoreProvider, PlayerComponent2.getResourceLoader(playerComponent)));
            selectedAudioQualityProcessorProvider = DoubleCheck.provider(com.bitmovin.player.audioquality.SelectedAudioQualityProcessor_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) sourceStoreProvider, sourceEventEmitterProvider));
            preferredAudioQualityProcessorProvider = DoubleCheck.provider(com.bitmovin.player.audioquality.PreferredAudioQualityProcessor_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (Provider) sourceStoreProvider, sourceEventEmitterProvider));
            audioQualityChangeProcessorProvider = DoubleCheck.provider(com.bitmovin.player.audioquality.AudioQualityChangeProcessor_Factory.create(
                    (Provider) sourceStoreProvider, PlayerComponent2.getSegmentCache(playerComponent),
                    PlayerComponent2.getResourceLoader(playerComponent)));
            // SourceBundle takes twenty-nine providers, so it is wired last. The first
            // getSourceBundle call builds the source's services as needed through it.
            sourceBundleProvider = DoubleCheck.provider(SourceBundleFactory.create(PlayerComponent2.getExoPlayerHolder(playerComponent),
                    (Provider) sourceStoreProvider, PlaylistComponent.getCastStoppedHandler(playlistComponent),
                    (Provider) sourceTimeTranslatorProvider, (Provider) mediaSourceBuilderProvider, (Provider) thumbnailServiceProvider,
                    timedEventTrackProvider, (Provider) sourcePreparationServiceProvider, selectedSubtitleTrackProcessorProvider,
                    dateRangeMetadataTranslatorProvider, (Provider) dashEventStreamMetadataTranslatorProvider,
                    (Provider) eventMessageMetadataTranslatorProvider, sourcePlaybackTimeServiceProvider,
                    (Provider) sourceRemoteStateTrackerProvider, (Provider) sourceConfigTranslatorProvider, dataSourceFactoryHolderProvider,
                    (Provider) defaultBufferSettingsProcessingServiceProvider, sourceEventTranslatorProvider,
                    (Provider) sourceTracksProcessorProvider, trackChangeEmitterProvider, preferredSubtitleProcessorProvider,
                    selectedAudioProcessorProvider, preferredAudioProcessorProvider, defaultAudioTrackProcessorProvider,
                    (Provider) audioQualityTranslatorProvider, selectedAudioQualityProcessorProvider, preferredAudioQualityProcessorProvider,
                    audioQualityChangeProcessorProvider, (Provider) sourceErrorReporterProvider));
        }

        /**
         * The parents are stored before initialize because initialize reads them on nearly every
         * line.
         */
        private SourceComponentImpl(PlayerComponent2 playerComponent, PlaylistComponent playlistComponent, String sourceId,
                com.bitmovin.player.events.EventEmitterAware eventEmitterAware) {
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
            initialize(sourceId, eventEmitterAware);
        }

        /**
         * Returns the same SourceBundle on every call for this component.
         */
        @Override
        public com.bitmovin.player.source.SourceBundle getSourceBundle() {
            return sourceBundleProvider.get();
        }
    }

    public static final class SourceComponentFactory implements SourceComponent.Factory {
        private final PlayerComponent2 playerComponent;
        private final PlaylistComponent playlistComponent;

        /**
         * Each call builds a new, independent source graph, even for an id used before. Two calls
         * with the same id share no source-level instances.
         */
        @Override
        public SourceComponent createSourceComponent(String sourceId, com.bitmovin.player.events.EventEmitterAware eventEmitterAware) {
            Objects.requireNonNull(sourceId);
            Objects.requireNonNull(eventEmitterAware);
            return new SourceComponentImpl(playerComponent, playlistComponent, sourceId, eventEmitterAware);
        }

        private SourceComponentFactory(PlayerComponent2 playerComponent, PlaylistComponent playlistComponent) {
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
        }
    }

    public static final class PlaylistComponentFactory implements PlaylistComponent2.Factory {
        private final PlayerComponent2 playerComponent;

        /**
         * Each call creates a separate playlist graph over the same player-level instances.
         */
        @Override
        public PlaylistComponent2 createPlaylistComponent(PlaylistConfig playlistConfig) {
            Objects.requireNonNull(playlistConfig);
            return new PlaylistComponent(this.playerComponent, playlistConfig);
        }

        private PlaylistComponentFactory(PlayerComponent2 playerComponent) {
            this.playerComponent = playerComponent;
        }
    }

    public static final class PlayerComponentFactory implements PlayerComponent5.Factory {
        private PlayerComponentFactory() {
        }

        /**
         * Rejects null arguments. It then creates a new SystemModule and ProviderModule for each
         * player, so no two players share those modules.
         */
        @Override
        public PlayerComponent5 createPlayer(Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder) {
            Objects.requireNonNull(context);
            Objects.requireNonNull(playerConfig);
            Objects.requireNonNull(licenseKeyHolder);
            return new PlayerComponent2(new com.bitmovin.player.factories.SystemModule(),
                    new com.bitmovin.player.modules.ProviderModule(), context, playerConfig, licenseKeyHolder);
        }
    }
}
