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
import com.bitmovin.player.cast.RemotePlayerFactory;
import com.bitmovin.player.cast.CastMediaStatusTracker;
import com.bitmovin.player.cast.CastStoppedHandler;
import com.bitmovin.player.source.PlaylistManager;
import com.bitmovin.player.source.PlayerFacadeFactory;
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
import com.bitmovin.player.factories.EventBusProvider;
import com.bitmovin.player.modules.SourceProvider;
import com.bitmovin.player.factories.CastProvider;
import com.bitmovin.player.factories.VrRendererProvider;
import com.bitmovin.player.factories.PlaylistResolver;
import com.bitmovin.player.factories.PlaylistEventHandler;
import com.bitmovin.player.modules.SourceContextProvider;
import com.bitmovin.player.track.PlaybackQualityTranslator;
import com.google.android.gms.cast.framework.CastContext;

import java.util.Objects;

/**
 * Wires the player-scoped dependencies and creates the nested playlist- and source-scoped components.
 */
public final class PlayerComponent2 implements PlayerComponent5 {
    /**
     * Each field is identified by its type parameter, not by its name; segmentDownloader, for
     * example, holds DefaultRemotePlayerState and clock holds StateStoreImpl. Trace a dependency
     * by that type.
     */
    private he.a_2<com.bitmovin.player.remote.DefaultRemotePlayerState> segmentDownloader;
    private he.a_2<com.bitmovin.player.sensor.OrientationProvider> orientationProvider;
    private he.a_2<VrRenderer> vrRenderer;
    private he.a_2<com.bitmovin.player.vr.VrRendererHolder> sessionManager;
    private he.a_2<com.bitmovin.player.vr.DefaultVrApi> licenseProvider;
    private he.a_2<com.bitmovin.player.ads.AdContainerHolder> cryptoModule;
    private he.a_2<com.bitmovin.player.core2.AppModule> castSessionManager;
    private he.a_2<CastContext> castContext;
    private he.a_2<RemoteVolumeProcessingService> surfaceController;
    private he.a_2<CastRemoteControl> streamLoader;
    private he.a_2<com.bitmovin.player.main.BitmovinPlayer> playerImpl;
    private he.a_2<com.bitmovin.player.core2.SystemTimeSource> systemTimeSource;
    private he.a_2<com.bitmovin.player.util.DefaultDownloadManager> remoteCastManager;
    private he.a_2<SharedPreferences> preferences;
    private he.a_2<com.bitmovin.player.event.MainThreadEventDispatcher> mainThreadEventDispatcher;
    private he.a_2<AssetManager> assetManager;
    private he.a_2<com.bitmovin.player.position.PositionProvider> cuePointCache;
    private he.a_2<PlayerConfig> config;
    private he.a_2<Context> appContext;
    private he.a_2<Looper> mainLooper;
    private he.a_2<Handler> mainHandler;
    private he.a_2<com.bitmovin.player.events.HandlerEventDispatcher> httpClientFactory;
    private he.a_2<com.bitmovin.player.source3.StateStoreImpl> clock;
    private he.a_2<com.bitmovin.player.source3.NetworkClient> timeSource;
    private he.a_2<com.bitmovin.player.source3.PlayerStoreImpl> eventBus;
    private he.a_2<com.bitmovin.player.core.CacheManager> cacheFactory;
    private he.a_2<com.bitmovin.player.errors.PlayerErrorReporter> drmManager;
    private he.a_2<com.bitmovin.player.core2.MainScopeProviderImpl> resourceLoader;
    private he.a_2<LicenseKeyHolder> eventSink;
    private he.a_2<com.bitmovin.player.source.MediaOutputFactory> mediaCodecPool;
    private he.a_2<com.bitmovin.player.source.DefaultConfigService> adsController;
    private he.a_2<com.bitmovin.player.buffer.StoreBufferApi> subtitleRenderer;
    private he.a_2<com.bitmovin.player.trackselection.ListenerAdaptiveTrackSelection.Factory> segmentFetcher;
    private he.a_2<com.bitmovin.player.trackselection.BitmovinTrackSelector> segmentCache;
    private he.a_2<com.bitmovin.player.buffer2.BufferLoadControl> mediaSourceFactory;
    private he.a_2<com.bitmovin.player.timeline.FirstPeriodMetadataTracker> timelineTracker;
    private he.a_2<com.bitmovin.player.timeline.TimelineFilter> metadataFilter;
    private he.a_2<com.bitmovin.player.http.ManualBandwidthMeter> chunkScheduler;
    private he.a_2<com.bitmovin.player.exoplayer.ExoPlayerHolder> exoPlayerHolder;
    private he.a_2<com.bitmovin.player.casttrack.CastAudioTrackSelector> audioSession;
    private he.a_2<com.bitmovin.player.casttrack.CastTrackService> videoSession;
    private he.a_2<VolumeController> sourceFactoryProvider;
    /**
     * Same reference as this. It is handed to every PlaylistComponentFactory, so each playlist
     * graph reads this player's fields.
     */
    private final PlayerComponent2 self = this;

    /**
     * These static accessors let the nested playlist and source components read this component's
     * fields. Each one returns the field as it is at the moment of the call, so it only gives a
     * non-null value after initialize has assigned it. The raw return type means callers get no
     * generic type check.
     */
    public static he.a_2 getSegmentDownloader(PlayerComponent2 playerComponent) {
        return playerComponent.segmentDownloader;
    }

    public static he.a_2 getHttpClientFactory(PlayerComponent2 playerComponent) {
        return playerComponent.httpClientFactory;
    }

    public static he.a_2 getExoPlayerHolder(PlayerComponent2 playerComponent) {
        return playerComponent.exoPlayerHolder;
    }

    public static he.a_2 getAppContext(PlayerComponent2 playerComponent) {
        return playerComponent.appContext;
    }

    public static he.a_2 getCacheFactory(PlayerComponent2 playerComponent) {
        return playerComponent.cacheFactory;
    }

    public static he.a_2 getConfig(PlayerComponent2 playerComponent) {
        return playerComponent.config;
    }

    public static he.a_2 getSegmentCache(PlayerComponent2 playerComponent) {
        return playerComponent.segmentCache;
    }

    public static he.a_2 getResourceLoader(PlayerComponent2 playerComponent) {
        return playerComponent.resourceLoader;
    }

    public static he.a_2 getCastSessionManager(PlayerComponent2 playerComponent) {
        return playerComponent.castSessionManager;
    }

    public static he.a_2 getAssetManager(PlayerComponent2 playerComponent) {
        return playerComponent.assetManager;
    }

    public static he.a_2 getRemoteCastManager(PlayerComponent2 playerComponent) {
        return playerComponent.remoteCastManager;
    }

    public static he.a_2 getChunkScheduler(PlayerComponent2 playerComponent) {
        return playerComponent.chunkScheduler;
    }

    public static he.a_2 getCuePointCache(PlayerComponent2 playerComponent) {
        return playerComponent.cuePointCache;
    }

    public static he.a_2 getMainHandler(PlayerComponent2 playerComponent) {
        return playerComponent.mainHandler;
    }

    public static he.a_2 getMediaSourceFactory(PlayerComponent2 playerComponent) {
        return playerComponent.mediaSourceFactory;
    }

    public static he.a_2 getEventBus(PlayerComponent2 playerComponent) {
        return playerComponent.eventBus;
    }

    public static he.a_2 getSystemTimeSource(PlayerComponent2 playerComponent) {
        return playerComponent.systemTimeSource;
    }

    public static he.a_2 getDrmManager(PlayerComponent2 playerComponent) {
        return playerComponent.drmManager;
    }

    public static he.a_2 getSegmentFetcher(PlayerComponent2 playerComponent) {
        return playerComponent.segmentFetcher;
    }

    public static he.a_2 getCryptoModule(PlayerComponent2 playerComponent) {
        return playerComponent.cryptoModule;
    }

    public static he.a_2 getOrientationProvider(PlayerComponent2 playerComponent) {
        return playerComponent.orientationProvider;
    }

    public static he.a_2 getLicenseProvider(PlayerComponent2 playerComponent) {
        return playerComponent.licenseProvider;
    }

    public static he.a_2 getSessionManager(PlayerComponent2 playerComponent) {
        return playerComponent.sessionManager;
    }

    public static he.a_2 getEventSink(PlayerComponent2 playerComponent) {
        return playerComponent.eventSink;
    }

    public static he.a_2 getPreferences(PlayerComponent2 playerComponent) {
        return playerComponent.preferences;
    }

    public static he.a_2 getMediaCodecPool(PlayerComponent2 playerComponent) {
        return playerComponent.mediaCodecPool;
    }

    public static he.a_2 getCastContext(PlayerComponent2 playerComponent) {
        return playerComponent.castContext;
    }

    public static he.a_2 getMainThreadEventDispatcher(PlayerComponent2 playerComponent) {
        return playerComponent.mainThreadEventDispatcher;
    }

    public static he.a_2 getSubtitleRenderer(PlayerComponent2 playerComponent) {
        return playerComponent.subtitleRenderer;
    }

    public static he.a_2 getStreamLoader(PlayerComponent2 playerComponent) {
        return playerComponent.streamLoader;
    }

    /**
     * playerImpl is assigned in initialize, which the constructor runs, so this never reads an
     * unset field on an instance handed out.
     */
    @Override
    public Player getPlayer() {
        return this.playerImpl.get();
    }

    /**
     * This constructor is private. In this class it is reached only through
     * PlayerComponentFactory.createPlayer, which rejects null arguments first.
     */
    private PlayerComponent2(com.bitmovin.player.factories.SystemModule systemModule,
            com.bitmovin.player.modules.ProviderModule providerModule, Context context, PlayerConfig playerConfig,
            LicenseKeyHolder licenseKeyHolder) {
        initialize(systemModule, providerModule, context, playerConfig, licenseKeyHolder);
    }

    /**
     * Builds the player-level graph in dependency order. Each create call receives the current
     * value of every field passed to it, so a field must be assigned above every line that passes
     * it. Moving a line below one of its users would hand that user null. Most providers are
     * passed as raw types, so the compiler does not catch an argument given in the wrong position.
     * A swap compiles and fails only when the object is used.
     */
    private void initialize(com.bitmovin.player.factories.SystemModule systemModule,
            com.bitmovin.player.modules.ProviderModule providerModule, Context context, PlayerConfig playerConfig,
            LicenseKeyHolder licenseKeyHolder) {
        // createPlayer already rejects a null playerConfig, context and licenseKeyHolder. Through
        // that path these checks never fire; they differ only in carrying a message.
        Objects.requireNonNull(playerConfig, "instance cannot be null");
        config = new be.b_2<>(playerConfig);
        Objects.requireNonNull(context, "instance cannot be null");
        // Assignments nested in the arguments run innermost first: appContext, then mainLooper
        // built from it, then mainHandler built from mainLooper, and only then httpClientFactory.
        // Almost every later line reads one of these four fields, so this statement must stay near
        // the top.
        httpClientFactory = be.a_2.a(com.bitmovin.player.event.HandlerEventDispatcher_Factory.create(mainHandler = be.a_2.a(
                com.bitmovin.player.modules.SystemModule_ProvideHandlerFactory.create(systemModule,
                        mainLooper = be.a_2.a(com.bitmovin.player.modules.SystemModule_ProvideLooperFactory.create(systemModule,
                                appContext = new be.b_2(context)))))));
        clock = be.a_2.a(com.bitmovin.player.store.StateStoreImpl_Factory.create());
        // The local and the timeSource field hold the same reference. It is built from config, so
        // config must already be set above.
        he.a_2 scopedTimeSource = timeSource = be.a_2.a(PlaylistEventHandler.create(config));
        // eventBus needs clock and timeSource from the two lines above. It is passed on to
        // subtitleRenderer, exoPlayerHolder, sourceFactoryProvider, surfaceController and
        // playerImpl. Playlist components also read it through getEventBus.
        eventBus = be.a_2.a(com.bitmovin.player.store.PlayerStoreImpl_Factory.create((he.a_2) clock, scopedTimeSource));
        cacheFactory = be.a_2.a(com.bitmovin.player.core.CacheManager_Factory.create(appContext, config));
        drmManager = be.a_2.a(com.bitmovin.player.error.PlayerErrorReporter_Factory.create(appContext, (he.a_2) httpClientFactory));
        resourceLoader = be.a_2.a(com.bitmovin.player.util.MainScopeProviderImpl_Factory.create());
        // The license key holder is checked and stored only here, after several providers are
        // already built. No half-built graph escapes on null, because createPlayer checked it
        // before construction.
        Objects.requireNonNull(licenseKeyHolder, "instance cannot be null");
        eventSink = new be.b_2<>(licenseKeyHolder);
        he.a_2 scopedMediaCodecPool = mediaCodecPool = be.a_2.a(com.bitmovin.player.core.MediaOutputFactory_Factory.create((he.a_2) resourceLoader));
        // adsController takes eventSink and mediaCodecPool, so the two statements above must come
        // first.
        this.adsController = be.a_2.a(com.bitmovin.player.config.DefaultConfigService_Factory.create((he.a_2) resourceLoader,
                (he.a_2) httpClientFactory, eventSink, (he.a_2) cacheFactory, (he.a_2) drmManager, scopedMediaCodecPool));
        subtitleRenderer = be.a_2.a(com.bitmovin.player.buffer.StoreBufferApi_Factory.create((he.a_2) eventBus));
        // segmentFetcher is assigned inside the argument, before segmentCache. Playlist components
        // read both through getSegmentFetcher and getSegmentCache.
        segmentCache = be.a_2.a(com.bitmovin.player.trackselection.BitmovinTrackSelector_Factory.create(segmentFetcher = be.a_2.a(
                com.bitmovin.player.trackselection.ListenerAdaptiveTrackSelection_Factory_Factory.create())));
        mediaSourceFactory = be.a_2.a(com.bitmovin.player.exoplayer.BufferLoadControl_Factory.create());
        // timelineTracker is assigned inside the argument, before metadataFilter, which
        // exoPlayerHolder needs below.
        metadataFilter = be.a_2.a(com.bitmovin.player.timeline.TimelineFilter_Factory.create(timelineTracker = be.a_2.a(
                com.bitmovin.player.timeline.FirstPeriodMetadataTracker_Factory.create())));
        he.a_2 scopedChunkScheduler = chunkScheduler = be.a_2.a(com.bitmovin.player.bandwidth.ManualBandwidthMeter_Factory.create());
        // exoPlayerHolder needs appContext, mainHandler, eventBus, segmentCache,
        // mediaSourceFactory, metadataFilter, chunkScheduler and cacheFactory. All of them must be
        // assigned above this line. It is the most widely shared player-level provider, read by
        // playlist and source components through getExoPlayerHolder.
        exoPlayerHolder = be.a_2.a(com.bitmovin.player.exoplayer.ExoPlayerHolder_Factory.create(appContext, mainHandler,
                (he.a_2) eventBus, segmentCache, mediaSourceFactory, metadataFilter, scopedChunkScheduler, (he.a_2) cacheFactory));
        he.a_2 scopedAudioSession = audioSession = be.a_2.a(com.bitmovin.player.casttrack.CastAudioTrackSelector_Factory.create());
        // videoSession depends on audioSession from the line above. cuePointCache, at the end of
        // initialize, depends on videoSession.
        videoSession = be.a_2.a(com.bitmovin.player.casttrack.CastTrackService_Factory.create((he.a_2) httpClientFactory,
                (he.a_2) cacheFactory, scopedAudioSession));
        sourceFactoryProvider = be.a_2.a(SourceFactoryProvider.create((he.a_2) resourceLoader, (he.a_2) eventBus,
                (he.a_2) httpClientFactory, (he.a_2) exoPlayerHolder));
        segmentDownloader = be.a_2.a(com.bitmovin.player.remote.DefaultRemotePlayerState_Factory.create());
        orientationProvider = be.a_2.a(com.bitmovin.player.sensor.OrientationProvider_Factory.create(appContext, (he.a_2) httpClientFactory));
        // vrRenderer is assigned inside the argument, before sessionManager. licenseProvider on
        // the next statement needs sessionManager and orientationProvider.
        he.a_2 scopedSessionManager = sessionManager = be.a_2.a(com.bitmovin.player.vr.VrRendererHolder_Factory.create(
                vrRenderer = be.a_2.a(VrRendererProvider.create())));
        licenseProvider = be.a_2.a(com.bitmovin.player.vr.DefaultVrApi_Factory.create((he.a_2) httpClientFactory,
                (he.a_2) orientationProvider, scopedSessionManager));
        cryptoModule = be.a_2.a(com.bitmovin.player.modules.ProviderModule_ProvideAdContainerHolderFactory.create(providerModule));
        // castSessionManager is assigned inside the argument, before castContext, which is built
        // from it and appContext. surfaceController below needs castContext.
        he.a_2 scopedCastContext = castContext = be.a_2.a(SourceContextProvider.create(
                castSessionManager = be.a_2.a(AppModuleProvider.create()), appContext));
        surfaceController = be.a_2.a(RemotePlayerFactory.create((he.a_2) resourceLoader, (he.a_2) eventBus,
                (he.a_2) httpClientFactory, scopedCastContext));
        he.a_2 scopedStreamLoader = streamLoader = be.a_2.a(CastRemoteControlFactory.create(mainHandler, (he.a_2) httpClientFactory));
        // playerImpl takes sixteen providers, and every one must be assigned above. Their order
        // must match BitmovinPlayerFactory.create. Because most are cast to raw types, exchanging
        // two of them still compiles.
        playerImpl = be.a_2.a(com.bitmovin.player.core.BitmovinPlayerFactory.create(config, mainHandler, (he.a_2) httpClientFactory,
                (he.a_2) eventBus, (he.a_2) cacheFactory, (he.a_2) drmManager, (he.a_2) this.adsController,
                (he.a_2) subtitleRenderer, (he.a_2) exoPlayerHolder, (he.a_2) videoSession, sourceFactoryProvider,
                segmentDownloader, (he.a_2) licenseProvider, cryptoModule, surfaceController, scopedStreamLoader));
        // None of the remaining providers is passed to playerImpl or to anything above. They are
        // built last and are read only by playlist and source components through the static
        // accessors, so they may stay after playerImpl.
        systemTimeSource = be.a_2.a(com.bitmovin.player.util.SystemTimeSource_Factory.create());
        remoteCastManager = be.a_2.a(com.bitmovin.player.util.DefaultDownloadManager_Factory.create(appContext));
        preferences = be.a_2.a(com.bitmovin.player.modules.SystemModule_ProvideSharedPreferencesFactory.create(systemModule, appContext));
        mainThreadEventDispatcher = be.a_2.a(com.bitmovin.player.event.MainThreadEventDispatcher_Factory.create(mainHandler));
        assetManager = be.a_2.a(com.bitmovin.player.modules.SystemModule_ProvideAssetManagerFactory.create(systemModule, appContext));
        // cuePointCache depends on videoSession, which is assigned further up.
        cuePointCache = be.a_2.a(com.bitmovin.player.position.PositionProvider_Factory.create((he.a_2) videoSession));
    }

    /**
     * Each call returns a new factory. Each createPlayer call then makes a fresh SystemModule and
     * ProviderModule, so no module instance is shared between players.
     */
    public static PlayerComponent5.Factory newPlayerBuilder() {
        return new PlayerComponentFactory();
    }

    /**
     * Each call returns a new factory bound to this player. Every playlist component made from it
     * reads this player's fields, so all playlists of one player share its player-level providers.
     */
    @Override
    public PlaylistComponent2.Factory newPlaylistComponentBuilder() {
        return new PlaylistComponentFactory(this.self);
    }

    /**
     * Graph for one playlist. It holds its own providers and reaches the player-level ones through
     * the PlayerComponent2 static accessors on the stored playerComponent.
     */
    public static final class PlaylistComponent implements PlaylistComponent2 {
        private he.a_2<DefaultPlayer> defaultPlayerProvider;
        private he.a_2<com.bitmovin.player.license.LicenseValidator> licenseValidatorProvider;
        private he.a_2<com.bitmovin.player.playbackstate.LocalPlaybackStateSource> localPlaybackStateSourceProvider;
        private he.a_2<ExoPlaybackSync> exoPlaybackSyncProvider;
        private he.a_2<CastMediaQueueManager> castMediaQueueManagerProvider;
        private he.a_2<CastStoppedHandler> castStoppedHandlerProvider;
        private he.a_2<CastMediaStatusTracker> castMediaStatusTrackerProvider;
        private he.a_2<com.bitmovin.player.cast.CastSessionListener> castSessionListenerProvider;
        private he.a_2<com.bitmovin.player.casting.CastSessionService> castSessionServiceProvider;
        private he.a_2<com.bitmovin.player.time.CastPlaybackTimeService> castPlaybackTimeServiceProvider;
        private he.a_2<com.bitmovin.player.cast.CastMediaLoader> castMediaLoaderProvider;
        private he.a_2<CastController> castControllerProvider;
        private he.a_2<RemoteCastPlayer> remoteCastPlayerProvider;
        private he.a_2<com.bitmovin.player.core.PlaybackFacade> remotePlaybackFacadeProvider;
        private he.a_2<com.bitmovin.player.time.PlaybackEventEmitter> playbackEventEmitterProvider;
        private he.a_2<PlaybackStateProcessor> playbackStateProcessorProvider;
        private he.a_2<PlayheadModeHandler> playheadModeHandlerProvider;
        private he.a_2<com.bitmovin.player.playbackstate.PlaybackTransitionHandler> playbackTransitionHandlerProvider;
        private he.a_2<com.bitmovin.player.buffer.BufferLevelTracker> bufferLevelTrackerProvider;
        private he.a_2<com.bitmovin.player.buffer.BufferSettingsService> bufferSettingsServiceProvider;
        private he.a_2<com.bitmovin.player.metadata.MetadataService> metadataServiceProvider;
        private he.a_2<com.bitmovin.player.mediasource.MediaSourceStateTracker> mediaSourceStateTrackerProvider;
        private he.a_2<PlaybackQualityTranslator> playbackQualityTranslatorProvider;
        private he.a_2<com.bitmovin.player.audio.AudioTrackEventEmitter> audioTrackEventEmitterProvider;
        private he.a_2<com.bitmovin.player.subtitle.CastSubtitleTrackService> castSubtitleTrackServiceProvider;
        private he.a_2<com.bitmovin.player.videoquality.CastVideoQualityService> castVideoQualityServiceProvider;
        private he.a_2<com.bitmovin.player.casting.CastSourceLoader> castSourceLoaderProvider;
        private he.a_2<com.bitmovin.player.vr.CastVrHandler> castVrHandlerProvider;
        private he.a_2<PlaylistConfig> playlistConfigProvider;
        private he.a_2<com.bitmovin.player.casting.CastPlaybackStateTracker> castPlaybackStateTrackerProvider;
        private he.a_2<com.bitmovin.player.store.PlaylistState> playlistStateProvider;
        private he.a_2<com.bitmovin.player.core.RemotePlayerService> remotePlayerServiceProvider;
        private he.a_2<com.bitmovin.player.store.PlaylistStoreImpl> playlistStoreProvider;
        private he.a_2<CastPlaybackController> castPlaybackControllerProvider;
        private he.a_2<com.bitmovin.player.core.DefaultPlaylistManager> defaultPlaylistManagerProvider;
        private he.a_2<com.bitmovin.player.audio.RemoteAudioTrackProcessor> remoteAudioTrackProcessorProvider;
        private he.a_2<com.bitmovin.player.source.SourceRegistry> sourceRegistryProvider;
        private he.a_2<com.bitmovin.player.audioquality.RemoteAudioQualityProcessor> remoteAudioQualityProcessorProvider;
        private he.a_2<com.bitmovin.player.trackselection.TrackSelectionOverridesHandler> trackSelectionOverridesHandlerProvider;
        private he.a_2<com.bitmovin.player.core.DefaultPlayerApi> defaultPlayerApiProvider;
        private he.a_2<com.bitmovin.player.core.PlayerMediaSourceFactory> playerMediaSourceFactoryProvider;
        private he.a_2<com.bitmovin.player.util.ScopeHolder> scopeHolderProvider;
        private he.a_2<com.bitmovin.player.buffer.PlaylistBufferApi> playlistBufferApiProvider;
        private he.a_2<com.bitmovin.player.remote.RemotePlayerStateService> remotePlayerStateServiceProvider;
        private he.a_2<com.bitmovin.player.time.TimeShiftHandler> timeShiftHandlerProvider;
        private he.a_2<com.bitmovin.player.time.PlaybackTimeService> playbackTimeServiceProvider;
        private he.a_2<com.bitmovin.player.time.PlaybackStateTracker> playbackStateTrackerProvider;
        private he.a_2<com.bitmovin.player.time.LiveLatencyController> liveLatencyControllerProvider;
        private he.a_2<SeekHandler> seekHandlerProvider;
        private he.a_2<com.bitmovin.player.core.PlayerFacade> playerFacadeProvider;
        private he.a_2<com.bitmovin.player.core.PlaybackFacade> playbackFacadeProvider;
        private he.a_2<com.bitmovin.player.audio.AudioTrackSelectionService> audioTrackSelectionServiceProvider;
        private he.a_2<com.bitmovin.player.subtitle.SubtitleTrackSelectionService> subtitleTrackSelectionServiceProvider;
        private he.a_2<com.bitmovin.player.videoquality.VideoQualitySelectionService> videoQualitySelectionServiceProvider;
        private he.a_2<com.bitmovin.player.ads.AdEventTranslator> adEventTranslatorProvider;
        private he.a_2<com.bitmovin.player.ads.AdsComponent> adsComponentProvider;
        private he.a_2<com.bitmovin.player.ads.AdScheduler> adSchedulerProvider;
        private he.a_2<com.bitmovin.player.subtitle.SubtitleCueService> subtitleCueServiceProvider;
        private he.a_2<com.bitmovin.player.timeevent.PlaybackTimeEventService> playbackTimeEventServiceProvider;
        private he.a_2<com.bitmovin.player.vr.VrService> vrServiceProvider;
        private final PlaylistComponent self = this;
        private final PlayerComponent2 playerComponent;

        /**
         * Accessors for the source components, with the same rule: each returns the field as it is
         * at call time and gives no generic check.
         */
        public static he.a_2 getScopeHolder(PlaylistComponent playlistComponent) {
            return playlistComponent.scopeHolderProvider;
        }

        public static he.a_2 getRemotePlayerStateService(PlaylistComponent playlistComponent) {
            return playlistComponent.remotePlayerStateServiceProvider;
        }

        public static he.a_2 getPlaybackTimeService(PlaylistComponent playlistComponent) {
            return playlistComponent.playbackTimeServiceProvider;
        }

        public static he.a_2 getCastStoppedHandler(PlaylistComponent playlistComponent) {
            return playlistComponent.castStoppedHandlerProvider;
        }

        public static he.a_2 getPlaylistStore(PlaylistComponent playlistComponent) {
            return playlistComponent.playlistStoreProvider;
        }

        public static he.a_2 getSourceRegistry(PlaylistComponent playlistComponent) {
            return playlistComponent.sourceRegistryProvider;
        }

        private PlaylistComponent(PlayerComponent2 playerComponent, PlaylistConfig playlistConfig) {
            // This must be assigned before initialize runs. Every
            // PlayerComponent2.getX(playerComponent) call there dereferences it and would throw
            // NullPointerException on null.
            this.playerComponent = playerComponent;
            initialize(playlistConfig);
        }

        private void initialize(PlaylistConfig playlistConfig) {
            // createPlaylistComponent already rejects a null playlistConfig, so through the
            // factory this check never fires.
            Objects.requireNonNull(playlistConfig, "instance cannot be null");
            playlistConfigProvider = new be.b_2<>(playlistConfig);
            // The playlist state combines the player-wide config with this playlist's own config.
            playlistStateProvider = be.a_2.a(com.bitmovin.player.modules.PlaylistStateProvider.create(
                    PlayerComponent2.getConfig(playerComponent), playlistConfigProvider));
            playlistStoreProvider = be.a_2.a(com.bitmovin.player.store.PlaylistStoreImpl_Factory.create(
                    PlayerComponent2.getEventBus(playerComponent), playlistStateProvider));
            // The local and the field hold the same reference. The playlist manager is returned by
            // getPlaylistManager and is needed by sourceRegistry on the next statement.
            he.a_2 scopedPlaylistManager = defaultPlaylistManagerProvider = be.a_2.a(
                    com.bitmovin.player.core.DefaultPlaylistManager_Factory.create(PlayerComponent2.getHttpClientFactory(playerComponent),
                            (he.a_2) playlistStoreProvider, playlistConfigProvider));
            // sourceRegistry is a dependency of most providers below, and of source components
            // through getSourceRegistry, so it must stay near the top.
            sourceRegistryProvider = be.a_2.a(com.bitmovin.player.core.SourceRegistry_Factory.create((he.a_2) playlistStoreProvider,
                    scopedPlaylistManager));
            trackSelectionOverridesHandlerProvider = be.a_2.a(com.bitmovin.player.trackselection.TrackSelectionOverridesHandler_Factory.create(
                    PlayerComponent2.getEventBus(playerComponent), (he.a_2) sourceRegistryProvider));
            playerMediaSourceFactoryProvider = be.a_2.a(PlaylistManagerFactory.create(PlayerComponent2.getAppContext(playerComponent),
                    PlayerComponent2.getConfig(playerComponent), (he.a_2) sourceRegistryProvider,
                    PlayerComponent2.getSegmentCache(playerComponent), (he.a_2) trackSelectionOverridesHandlerProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent)));
            playlistBufferApiProvider = be.a_2.a(com.bitmovin.player.buffer.PlaylistBufferApi_Factory.create((he.a_2) sourceRegistryProvider));
            timeShiftHandlerProvider = be.a_2.a(com.bitmovin.player.time.TimeShiftHandler_Factory.create((he.a_2) playlistStoreProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent), PlayerComponent2.getSystemTimeSource(playerComponent),
                    PlayerComponent2.getResourceLoader(playerComponent), PlayerComponent2.getConfig(playerComponent)));
            playbackTimeServiceProvider = be.a_2.a(com.bitmovin.player.time.PlaybackTimeService_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getCacheFactory(playerComponent),
                    playlistBufferApiProvider, PlayerComponent2.getExoPlayerHolder(playerComponent),
                    PlayerComponent2.getSystemTimeSource(playerComponent), (he.a_2) timeShiftHandlerProvider));
            playbackStateTrackerProvider = be.a_2.a(com.bitmovin.player.time.PlaybackStateTracker_Factory.create((he.a_2) playlistStoreProvider,
                    (he.a_2) sourceRegistryProvider, PlayerComponent2.getExoPlayerHolder(playerComponent)));
            liveLatencyControllerProvider = be.a_2.a(com.bitmovin.player.time.LiveLatencyController_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) playlistStoreProvider,
                    PlayerComponent2.getConfig(playerComponent), PlayerComponent2.getHttpClientFactory(playerComponent)));
            // seekHandlerProvider must be assigned here, before the facade statement below reads
            // the field.
            this.seekHandlerProvider = be.a_2.a(SessionFactory.create((he.a_2) playlistStoreProvider, (he.a_2) sourceRegistryProvider,
                    (he.a_2) playbackTimeServiceProvider));
            // playerFacadeProvider is assigned inside the argument, before playbackFacadeProvider.
            // The playback facade pairs it with the local playbackTimeService. The remote facade
            // further down mirrors this with the cast time service.
            playbackFacadeProvider = be.a_2.a(PlaylistResolver.create(playerFacadeProvider = be.a_2.a(PlayerFacadeFactory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getCacheFactory(playerComponent),
                    PlayerComponent2.getDrmManager(playerComponent), (he.a_2) playbackTimeServiceProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent), (he.a_2) sourceRegistryProvider,
                    (he.a_2) this.seekHandlerProvider)), (he.a_2) playbackTimeServiceProvider));
            audioTrackSelectionServiceProvider = be.a_2.a(com.bitmovin.player.audio.AudioTrackSelectionService_Factory.create(
                    PlayerComponent2.getHttpClientFactory(playerComponent), (he.a_2) playbackTimeServiceProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent)));
            subtitleTrackSelectionServiceProvider = be.a_2.a(com.bitmovin.player.subtitle.SubtitleTrackSelectionService_Factory.create(
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getRemoteCastManager(playerComponent),
                    (he.a_2) sourceRegistryProvider, PlayerComponent2.getCacheFactory(playerComponent),
                    PlayerComponent2.getExoPlayerHolder(playerComponent), PlayerComponent2.getSegmentCache(playerComponent),
                    PlayerComponent2.getSegmentFetcher(playerComponent), PlayerComponent2.getMainHandler(playerComponent)));
            videoQualitySelectionServiceProvider = be.a_2.a(com.bitmovin.player.videoquality.VideoQualitySelectionService_Factory.create(
                    PlayerComponent2.getHttpClientFactory(playerComponent), (he.a_2) sourceRegistryProvider,
                    PlayerComponent2.getCacheFactory(playerComponent), PlayerComponent2.getExoPlayerHolder(playerComponent),
                    PlayerComponent2.getSegmentCache(playerComponent), PlayerComponent2.getSegmentFetcher(playerComponent),
                    PlayerComponent2.getMainHandler(playerComponent)));
            adEventTranslatorProvider = be.a_2.a(com.bitmovin.player.ads.AdEventTranslator_Factory.create(
                    PlayerComponent2.getHttpClientFactory(playerComponent)));
            adsComponentProvider = be.a_2.a(AdsComponentFactory.create(PlayerComponent2.getResourceLoader(playerComponent),
                    PlayerComponent2.getAppContext(playerComponent), (he.a_2) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getCacheFactory(playerComponent),
                    (he.a_2) playbackTimeServiceProvider, playbackFacadeProvider, (he.a_2) adEventTranslatorProvider,
                    PlayerComponent2.getCryptoModule(playerComponent)));
            adSchedulerProvider = be.a_2.a(com.bitmovin.player.ads.AdScheduler_Factory.create(PlayerComponent2.getResourceLoader(playerComponent),
                    (he.a_2) playlistStoreProvider, (he.a_2) adsComponentProvider));
            subtitleCueServiceProvider = be.a_2.a(com.bitmovin.player.subtitle.SubtitleCueService_Factory.create(
                    PlayerComponent2.getExoPlayerHolder(playerComponent), PlayerComponent2.getSystemTimeSource(playerComponent)));
            playbackTimeEventServiceProvider = be.a_2.a(com.bitmovin.player.timeevent.PlaybackTimeEventService_Factory.create(
                    (he.a_2) playbackTimeServiceProvider));
            vrServiceProvider = be.a_2.a(com.bitmovin.player.vr.VrService_Factory.create(PlayerComponent2.getHttpClientFactory(playerComponent),
                    (he.a_2) sourceRegistryProvider, PlayerComponent2.getOrientationProvider(playerComponent),
                    PlayerComponent2.getLicenseProvider(playerComponent), PlayerComponent2.getSessionManager(playerComponent)));
            defaultPlayerProvider = be.a_2.a(com.bitmovin.player.core.DefaultPlayer_Factory.create((he.a_2) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getCacheFactory(playerComponent),
                    (he.a_2) playbackTimeServiceProvider, (he.a_2) playbackStateTrackerProvider, liveLatencyControllerProvider,
                    playbackFacadeProvider, (he.a_2) audioTrackSelectionServiceProvider, (he.a_2) subtitleTrackSelectionServiceProvider,
                    (he.a_2) videoQualitySelectionServiceProvider, (he.a_2) adsComponentProvider, adSchedulerProvider,
                    (he.a_2) subtitleCueServiceProvider, (he.a_2) playbackTimeEventServiceProvider, (he.a_2) vrServiceProvider,
                    PlayerComponent2.getLicenseProvider(playerComponent), PlayerComponent2.getSegmentCache(playerComponent),
                    PlayerComponent2.getExoPlayerHolder(playerComponent)));
            licenseValidatorProvider = be.a_2.a(com.bitmovin.player.license.LicenseValidator_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getEventSink(playerComponent),
                    PlayerComponent2.getCacheFactory(playerComponent), PlayerComponent2.getPreferences(playerComponent),
                    PlayerComponent2.getMediaCodecPool(playerComponent), PlayerComponent2.getSystemTimeSource(playerComponent)));
            localPlaybackStateSourceProvider = be.a_2.a(com.bitmovin.player.playbackstate.LocalPlaybackStateSource_Factory.create(
                    (he.a_2) playlistStoreProvider, PlayerComponent2.getExoPlayerHolder(playerComponent),
                    PlayerComponent2.getHttpClientFactory(playerComponent), (he.a_2) sourceRegistryProvider));
            exoPlaybackSyncProvider = be.a_2.a(com.bitmovin.player.core.ExoPlaybackSync_Factory.create((he.a_2) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getExoPlayerHolder(playerComponent)));
            castMediaQueueManagerProvider = be.a_2.a(com.bitmovin.player.casting.CastMediaQueueManager_Factory.create(
                    PlayerComponent2.getCastContext(playerComponent), PlayerComponent2.getHttpClientFactory(playerComponent),
                    (he.a_2) sourceRegistryProvider));
            // The local and the field hold the same reference. The handler depends on
            // localPlaybackStateSource, assigned above, and is read by source components through
            // getCastStoppedHandler.
            he.a_2 scopedCastStoppedHandler = castStoppedHandlerProvider = be.a_2.a(com.bitmovin.player.casting.CastStoppedHandler_Factory.create(
                    PlayerComponent2.getHttpClientFactory(playerComponent), (he.a_2) localPlaybackStateSourceProvider));
            castMediaStatusTrackerProvider = be.a_2.a(com.bitmovin.player.casting.CastMediaStatusTracker_Factory.create(
                    (he.a_2) castMediaQueueManagerProvider, scopedCastStoppedHandler));
            castSessionListenerProvider = be.a_2.a(com.bitmovin.player.casting.CastSessionListener_Factory.create(
                    PlayerComponent2.getCastContext(playerComponent), (he.a_2) castMediaStatusTrackerProvider,
                    PlayerComponent2.getMainThreadEventDispatcher(playerComponent), PlayerComponent2.getHttpClientFactory(playerComponent),
                    PlayerComponent2.getMainHandler(playerComponent)));
            // castSessionServiceProvider is assigned inside the argument, before
            // castPlaybackTimeService. It depends on castSessionListener and castMediaQueueManager
            // from above. castMediaLoader, RemoteCastPlayer and the cast track, source and state
            // services below all read the field, so this statement must precede them.
            castPlaybackTimeServiceProvider = be.a_2.a(com.bitmovin.player.time.CastPlaybackTimeService_Factory.create(
                    castSessionServiceProvider = be.a_2.a(com.bitmovin.player.casting.CastSessionService_Factory.create(
                            PlayerComponent2.getCastContext(playerComponent), PlayerComponent2.getMainHandler(playerComponent),
                            (he.a_2) sourceRegistryProvider, castSessionListenerProvider, (he.a_2) castMediaQueueManagerProvider)),
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getCacheFactory(playerComponent)));
            castMediaLoaderProvider = be.a_2.a(com.bitmovin.player.casting.CastMediaLoader_Factory.create((he.a_2) castSessionServiceProvider,
                    PlayerComponent2.getCastSessionManager(playerComponent), PlayerComponent2.getResourceLoader(playerComponent),
                    (he.a_2) sourceRegistryProvider));
            // The local and the field hold the same reference. The local is passed to
            // RemoteCastPlayerFactory, and the field to the transition handler, the cast playback
            // controller and the player API.
            he.a_2 scopedCastController = castControllerProvider = be.a_2.a(CastControllerFactory.create(
                    PlayerComponent2.getConfig(playerComponent), PlayerComponent2.getCastSessionManager(playerComponent),
                    (he.a_2) sourceRegistryProvider, PlayerComponent2.getCastContext(playerComponent), castMediaLoaderProvider,
                    (he.a_2) castMediaQueueManagerProvider));
            // remoteCastPlayerProvider is assigned inside the argument, before
            // remotePlaybackFacadeProvider, which pairs it with castPlaybackTimeService.
            remotePlaybackFacadeProvider = be.a_2.a(EventBusProvider.create(remoteCastPlayerProvider = be.a_2.a(RemoteCastPlayerFactory.create(
                    (he.a_2) playlistStoreProvider, (he.a_2) sourceRegistryProvider, scopedCastController,
                    PlayerComponent2.getCastContext(playerComponent), (he.a_2) castSessionServiceProvider,
                    PlayerComponent2.getMainHandler(playerComponent), PlayerComponent2.getHttpClientFactory(playerComponent),
                    PlayerComponent2.getCacheFactory(playerComponent))), (he.a_2) castPlaybackTimeServiceProvider));
            playbackEventEmitterProvider = be.a_2.a(com.bitmovin.player.time.PlaybackEventEmitter_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) playlistStoreProvider,
                    (he.a_2) playbackStateTrackerProvider, (he.a_2) playbackTimeServiceProvider));
            // The state processor receives both the local and the cast time service and both
            // facades. Both pairs must already be built above.
            playbackStateProcessorProvider = be.a_2.a(PlaybackStateProcessorProvider.create(PlayerComponent2.getResourceLoader(playerComponent),
                    (he.a_2) playlistStoreProvider, PlayerComponent2.getHttpClientFactory(playerComponent),
                    (he.a_2) playbackTimeServiceProvider, (he.a_2) castPlaybackTimeServiceProvider, playbackFacadeProvider,
                    remotePlaybackFacadeProvider, (he.a_2) playbackEventEmitterProvider));
            playheadModeHandlerProvider = be.a_2.a(com.bitmovin.player.time.PlayheadModeHandler_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), (he.a_2) sourceRegistryProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent), (he.a_2) playbackEventEmitterProvider));
            // The transition handler also gets both facades and castController, so it must follow
            // the cast section.
            playbackTransitionHandlerProvider = be.a_2.a(com.bitmovin.player.playbackstate.PlaybackTransitionHandler_Factory.create(
                    (he.a_2) playlistStoreProvider, (he.a_2) defaultPlaylistManagerProvider, (he.a_2) sourceRegistryProvider,
                    playerMediaSourceFactoryProvider, castControllerProvider, playbackFacadeProvider, remotePlaybackFacadeProvider));
            bufferLevelTrackerProvider = be.a_2.a(com.bitmovin.player.buffer.BufferLevelTracker_Factory.create((he.a_2) sourceRegistryProvider,
                    PlayerComponent2.getSubtitleRenderer(playerComponent)));
            bufferSettingsServiceProvider = be.a_2.a(com.bitmovin.player.buffer.BufferSettingsService_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) playlistStoreProvider,
                    PlayerComponent2.getMediaSourceFactory(playerComponent)));
            metadataServiceProvider = be.a_2.a(com.bitmovin.player.metadata.MetadataService_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) playlistStoreProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), (he.a_2) sourceRegistryProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent), (he.a_2) playbackTimeServiceProvider));
            mediaSourceStateTrackerProvider = be.a_2.a(com.bitmovin.player.mediasource.MediaSourceStateTracker_Factory.create(
                    (he.a_2) playlistStoreProvider, (he.a_2) sourceRegistryProvider, PlayerComponent2.getExoPlayerHolder(playerComponent)));
            playbackQualityTranslatorProvider = be.a_2.a(com.bitmovin.player.tracks.PlaybackQualityTranslator_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) playlistStoreProvider, (he.a_2) sourceRegistryProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getExoPlayerHolder(playerComponent)));
            audioTrackEventEmitterProvider = be.a_2.a(com.bitmovin.player.audio.AudioTrackEventEmitter_Factory.create(
                    (he.a_2) playlistStoreProvider, PlayerComponent2.getResourceLoader(playerComponent),
                    (he.a_2) audioTrackSelectionServiceProvider));
            castSubtitleTrackServiceProvider = be.a_2.a(com.bitmovin.player.subtitle.CastSubtitleTrackService_Factory.create(
                    (he.a_2) castSessionServiceProvider, PlayerComponent2.getHttpClientFactory(playerComponent),
                    (he.a_2) sourceRegistryProvider));
            castVideoQualityServiceProvider = be.a_2.a(com.bitmovin.player.videoquality.CastVideoQualityService_Factory.create(
                    (he.a_2) castSessionServiceProvider, PlayerComponent2.getHttpClientFactory(playerComponent),
                    (he.a_2) sourceRegistryProvider));
            castSourceLoaderProvider = be.a_2.a(com.bitmovin.player.casting.CastSourceLoader_Factory.create((he.a_2) playlistStoreProvider,
                    (he.a_2) castSessionServiceProvider));
            castVrHandlerProvider = be.a_2.a(com.bitmovin.player.vr.CastVrHandler_Factory.create());
            castPlaybackStateTrackerProvider = be.a_2.a(com.bitmovin.player.casting.CastPlaybackStateTracker_Factory.create(
                    (he.a_2) playlistStoreProvider, PlayerComponent2.getHttpClientFactory(playerComponent),
                    (he.a_2) castSessionServiceProvider));
            remotePlayerServiceProvider = be.a_2.a(com.bitmovin.player.core.RemotePlayerService_Factory.create((he.a_2) playlistStoreProvider,
                    PlayerComponent2.getCastContext(playerComponent), (he.a_2) castSessionServiceProvider,
                    PlayerComponent2.getHttpClientFactory(playerComponent), PlayerComponent2.getCacheFactory(playerComponent),
                    (he.a_2) castPlaybackTimeServiceProvider, remotePlaybackFacadeProvider, (he.a_2) castSubtitleTrackServiceProvider,
                    (he.a_2) castVideoQualityServiceProvider, castSourceLoaderProvider, (he.a_2) playbackTimeEventServiceProvider,
                    (he.a_2) castVrHandlerProvider, castPlaybackStateTrackerProvider, (he.a_2) castStoppedHandlerProvider,
                    (he.a_2) castMediaQueueManagerProvider, castSessionListenerProvider));
            castPlaybackControllerProvider = be.a_2.a(com.bitmovin.player.casting.CastPlaybackController_Factory.create(
                    (he.a_2) playlistStoreProvider, PlayerComponent2.getHttpClientFactory(playerComponent),
                    (he.a_2) sourceRegistryProvider, (he.a_2) playbackTransitionHandlerProvider, playbackFacadeProvider,
                    defaultPlayerProvider, castControllerProvider, remotePlayerServiceProvider));
            remoteAudioTrackProcessorProvider = be.a_2.a(com.bitmovin.player.audio.RemoteAudioTrackProcessor_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) playlistStoreProvider,
                    (he.a_2) castSessionServiceProvider));
            remoteAudioQualityProcessorProvider = be.a_2.a(com.bitmovin.player.audioquality.RemoteAudioQualityProcessor_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) playlistStoreProvider,
                    (he.a_2) castSessionServiceProvider));
            // The player API takes twenty-six providers, all assigned above, and is returned by
            // getPlayerApi. Their order must match DefaultPlayerApi_Factory.create; with raw
            // casts, a swap compiles.
            defaultPlayerApiProvider = be.a_2.a(com.bitmovin.player.core.DefaultPlayerApi_Factory.create(playlistConfigProvider,
                    (he.a_2) playlistStoreProvider, PlayerComponent2.getHttpClientFactory(playerComponent),
                    (he.a_2) defaultPlaylistManagerProvider, (he.a_2) sourceRegistryProvider, playerMediaSourceFactoryProvider,
                    defaultPlayerProvider, (he.a_2) licenseValidatorProvider, (he.a_2) localPlaybackStateSourceProvider,
                    exoPlaybackSyncProvider, playbackStateProcessorProvider, playheadModeHandlerProvider,
                    (he.a_2) playbackTransitionHandlerProvider, (he.a_2) bufferLevelTrackerProvider, bufferSettingsServiceProvider,
                    (he.a_2) metadataServiceProvider, mediaSourceStateTrackerProvider, playbackQualityTranslatorProvider,
                    audioTrackEventEmitterProvider, (he.a_2) playbackEventEmitterProvider,
                    PlayerComponent2.getStreamLoader(playerComponent), castControllerProvider, remotePlayerServiceProvider,
                    castPlaybackControllerProvider, remoteAudioTrackProcessorProvider, remoteAudioQualityProcessorProvider));
            // Nothing in this initialize uses these two. Only source components read them, through
            // getScopeHolder and getRemotePlayerStateService, so they may come after the player
            // API.
            scopeHolderProvider = be.a_2.a(com.bitmovin.player.util.ScopeHolder_Factory.create());
            remotePlayerStateServiceProvider = be.a_2.a(com.bitmovin.player.remote.RemotePlayerStateService_Factory.create(
                    PlayerComponent2.getSegmentDownloader(playerComponent), PlayerComponent2.getAppContext(playerComponent),
                    PlayerComponent2.getCacheFactory(playerComponent)));
        }

        @Override
        public PlaylistManager getPlaylistManager() {
            return defaultPlaylistManagerProvider.get();
        }

        @Override
        public com.bitmovin.player.source.PlayerApi getPlayerApi() {
            return defaultPlayerApiProvider.get();
        }

        @Override
        public SourceComponent.Factory newSourceComponentBuilder() {
            // The factory is bound to this playlist and its player. Every source component built
            // from it shares both graphs.
            return new SourceComponentFactory(playerComponent, self);
        }
    }

    /**
     * Graph for one source, keyed by the sourceId given at creation. It reaches player-level and
     * playlist-level providers through the static accessors of the two stored components.
     */
    public static final class SourceComponentImpl implements SourceComponent {
        private he.a_2<ac.f_2> imageCodecProvider;
        private he.a_2<com.bitmovin.player.image.ImageDecoder> imageDecoderProvider;
        private he.a_2<com.bitmovin.player.image.ImageLoader> imageLoaderProvider;
        private he.a_2<com.bitmovin.player.imagefetch.RemoteImageLoader> remoteImageLoaderProvider;
        private he.a_2<com.bitmovin.player.thumbnail.ThumbnailService> thumbnailServiceProvider;
        /**
         * These three scheduler fields share one static type, so the compiler cannot tell them
         * apart. dashEventSchedulerProvider feeds the DASH event translator,
         * eventMessageSchedulerProvider the event message translator, and
         * dateRangeSchedulerProvider the date range translator. All three go to
         * TimedEventTrackProvider in that order, and exchanging any two still compiles.
         */
        private he.a_2<com.bitmovin.player.core2.TimedEventScheduler<com.bitmovin.player.metadata.MetadataHolder>> dashEventSchedulerProvider;
        private he.a_2<com.bitmovin.player.core2.TimedEventScheduler<com.bitmovin.player.metadata.MetadataHolder>> eventMessageSchedulerProvider;
        private he.a_2<com.bitmovin.player.core2.TimedEventScheduler<com.bitmovin.player.metadata.MetadataHolder>> dateRangeSchedulerProvider;
        private he.a_2<TimedEventTrack<com.bitmovin.player.metadata.MetadataHolder>> timedEventTrackProvider;
        private he.a_2<com.bitmovin.player.loading.BandwidthMeterHolder> bandwidthMeterHolderProvider;
        private he.a_2<com.bitmovin.player.loading.DataSourceHolder> dataSourceHolderProvider;
        private he.a_2<com.bitmovin.player.loading.LoadErrorPolicyHolder> loadErrorPolicyHolderProvider;
        private he.a_2<com.bitmovin.player.tracks.SourceEventTranslator> sourceEventTranslatorProvider;
        private he.a_2<com.bitmovin.player.loading.SourcePreparationService> sourcePreparationServiceProvider;
        private he.a_2<com.bitmovin.player.subtitle2.SelectedSubtitleTrackProcessor> selectedSubtitleTrackProcessorProvider;
        private he.a_2<com.bitmovin.player.metadata.DateRangeMetadataTranslator> dateRangeMetadataTranslatorProvider;
        private he.a_2<com.bitmovin.player.metadata.DashEventStreamMetadataTranslator> dashEventStreamMetadataTranslatorProvider;
        private he.a_2<com.bitmovin.player.eventmessage.EventMessageParser> eventMessageParserProvider;
        private he.a_2<com.bitmovin.player.eventmessage.EventMessageDecoder> eventMessageDecoderProvider;
        private he.a_2<com.bitmovin.player.eventmessage.EventMessageProcessor> eventMessageProcessorProvider;
        private he.a_2<com.bitmovin.player.eventmessage.EventMessageMetadataTranslator> eventMessageMetadataTranslatorProvider;
        private he.a_2<com.bitmovin.player.time.SourcePlaybackTimeService> sourcePlaybackTimeServiceProvider;
        private he.a_2<com.bitmovin.player.remote.SourceRemoteStateTracker> sourceRemoteStateTrackerProvider;
        private he.a_2<com.bitmovin.player.mediasource.SourceConfigTranslator> sourceConfigTranslatorProvider;
        private he.a_2<com.bitmovin.player.buffer.BufferSettingsProcessingService> bufferSettingsProcessingServiceProvider;
        private he.a_2<com.bitmovin.player.buffer.DefaultBufferSettingsProcessingService> defaultBufferSettingsProcessingServiceProvider;
        private he.a_2<com.bitmovin.player.tracks.SourceTracksProcessor> sourceTracksProcessorProvider;
        private he.a_2<com.bitmovin.player.track.TrackChangeEmitter> trackChangeEmitterProvider;
        private he.a_2<com.bitmovin.player.subtitle.PreferredSubtitleProcessor> preferredSubtitleProcessorProvider;
        private he.a_2<String> idProvider;
        private he.a_2<com.bitmovin.player.audio2.SelectedAudioProcessor> selectedAudioProcessorProvider;
        private he.a_2<com.bitmovin.player.store.SourceId> sourceIdProvider;
        private he.a_2<com.bitmovin.player.audio2.PreferredAudioProcessor> preferredAudioProcessorProvider;
        private he.a_2<com.bitmovin.player.source3.SourceStoreImpl> sourceStoreProvider;
        private he.a_2<com.bitmovin.player.audio.DefaultAudioTrackProcessor> defaultAudioTrackProcessorProvider;
        private he.a_2<com.bitmovin.player.events.EventEmitterAware> eventEmitterAwareProvider;
        private he.a_2<com.bitmovin.player.audioquality.SelectedAudioQualityProcessor> selectedAudioQualityProcessorProvider;
        private he.a_2<com.bitmovin.player.events.SourceEventEmitter> sourceEventEmitterProvider;
        private he.a_2<com.bitmovin.player.audioquality.PreferredAudioQualityProcessor> preferredAudioQualityProcessorProvider;
        private he.a_2<com.bitmovin.player.time.SourceTimeTranslator> sourceTimeTranslatorProvider;
        private he.a_2<com.bitmovin.player.audioquality.AudioQualityChangeProcessor> audioQualityChangeProcessorProvider;
        private he.a_2<com.bitmovin.player.core.SourceLoader> sourceLoaderProvider;
        private he.a_2<com.bitmovin.player.source.SourceBundle> sourceBundleProvider;
        private he.a_2<com.bitmovin.player.error.SourceErrorReporter> sourceErrorReporterProvider;
        private he.a_2<com.bitmovin.player.quality.VideoQualityMapper> videoQualityMapperProvider;
        private he.a_2<com.bitmovin.player.subtitle2.AvailableSubtitleTrackProcessor> availableSubtitleTrackProcessorProvider;
        private he.a_2<com.bitmovin.player.audio2.AudioTrackMapper> audioTrackMapperProvider;
        private he.a_2<com.bitmovin.player.audio2.AvailableAudioProcessor> availableAudioProcessorProvider;
        private he.a_2<com.bitmovin.player.quality.AvailableVideoQualityProcessor> availableVideoQualityProcessorProvider;
        private he.a_2<com.bitmovin.player.audioquality.AudioQualityTranslator> audioQualityTranslatorProvider;
        private he.a_2<com.bitmovin.player.audioquality.AvailableAudioQualityProcessor> availableAudioQualityProcessorProvider;
        private he.a_2<com.bitmovin.player.tracks.MediaTrackService> mediaTrackServiceProvider;
        private he.a_2<com.bitmovin.player.mediasource.DataSourceFactoryHolder> dataSourceFactoryHolderProvider;
        private he.a_2<com.bitmovin.player.buffer.SourceBufferLevelTracker> sourceBufferLevelTrackerProvider;
        private he.a_2<com.bitmovin.player.buffer.SourceBufferApi> sourceBufferApiProvider;
        private he.a_2<com.bitmovin.player.tracks.AudioQualityMapper> audioQualityMapperProvider;
        private he.a_2<com.bitmovin.player.mediasource.MediaSourceBuilder> mediaSourceBuilderProvider;
        private he.a_2<com.bitmovin.player.thumbnail.ThumbnailCache> thumbnailCacheProvider;
        private he.a_2<com.bitmovin.player.thumbnail.AssetLoader> assetLoaderProvider;
        private final SourceComponentImpl self = this;
        private final PlayerComponent2 playerComponent;
        private final PlaylistComponent playlistComponent;

        /**
         * Builds the source graph in dependency order, under the same rule as the player graph: a
         * field must be assigned above every line that passes it.
         */
        private void initialize(String sourceId, com.bitmovin.player.events.EventEmitterAware eventEmitterAware) {
            Objects.requireNonNull(sourceId, "instance cannot be null");
            // idProvider is assigned inside the argument, before sourceIdProvider. Most providers
            // below take idProvider directly.
            sourceIdProvider = be.a_2.a(com.bitmovin.player.store.SourceId_Factory.create(idProvider = new be.b_2(sourceId)));
            sourceStoreProvider = be.a_2.a(com.bitmovin.player.store.SourceStoreImpl_Factory.create(
                    PlaylistComponent.getPlaylistStore(playlistComponent), sourceIdProvider));
            // createSourceComponent already rejects a null eventEmitterAware. That is why checking
            // it only here, after the source store is built, never leaves a partial graph.
            Objects.requireNonNull(eventEmitterAware, "instance cannot be null");
            // The local and sourceEventEmitterProvider hold the same reference, and the lines
            // below use either one.
            he.a_2 scopedSourceEventEmitter = sourceEventEmitterProvider = be.a_2.a(SourceProvider.create(
                    eventEmitterAwareProvider = new be.b_2(eventEmitterAware), PlayerComponent2.getHttpClientFactory(playerComponent)));
            sourceTimeTranslatorProvider = be.a_2.a(com.bitmovin.player.time.SourceTimeTranslator_Factory.create(idProvider,
                    scopedSourceEventEmitter, PlayerComponent2.getExoPlayerHolder(playerComponent)));
            sourceLoaderProvider = be.a_2.a(com.bitmovin.player.core.SourceLoader_Factory.create(idProvider, sourceEventEmitterProvider,
                    (he.a_2) sourceStoreProvider, PlaylistComponent.getSourceRegistry(playlistComponent)));
            sourceErrorReporterProvider = be.a_2.a(com.bitmovin.player.error.SourceErrorReporter_Factory.create(
                    PlayerComponent2.getAppContext(playerComponent), sourceEventEmitterProvider));
            he.a_2 scopedVideoQualityMapper = videoQualityMapperProvider = be.a_2.a(com.bitmovin.player.tracks.VideoQualityMapper_Factory.create(
                    PlayerComponent2.getCacheFactory(playerComponent)));
            availableSubtitleTrackProcessorProvider = be.a_2.a(com.bitmovin.player.subtitle.AvailableSubtitleTrackProcessor_Factory.create(
                    idProvider, (he.a_2) sourceErrorReporterProvider, scopedVideoQualityMapper,
                    PlaylistComponent.getSourceRegistry(playlistComponent)));
            audioTrackMapperProvider = be.a_2.a(com.bitmovin.player.tracks.AudioTrackMapper_Factory.create());
            this.availableAudioProcessorProvider = be.a_2.a(com.bitmovin.player.audio.AvailableAudioProcessor_Factory.create(
                    PlayerComponent2.getConfig(playerComponent), idProvider, PlaylistComponent.getSourceRegistry(playlistComponent),
                    (he.a_2) audioTrackMapperProvider));
            availableVideoQualityProcessorProvider = com.bitmovin.player.videoquality.AvailableVideoQualityProcessor_Factory.create(idProvider,
                    PlaylistComponent.getSourceRegistry(playlistComponent), (he.a_2) videoQualityMapperProvider,
                    (he.a_2) sourceErrorReporterProvider);
            audioQualityTranslatorProvider = be.a_2.a(com.bitmovin.player.audioquality.AudioQualityTranslator_Factory.create());
            // The local and the field hold the same reference. The processor needs
            // availableVideoQualityProcessorProvider from the statement above, so the two must
            // stay in this order.
            he.a_2 scopedAvailableAudioQualityProcessor = availableAudioQualityProcessorProvider = be.a_2.a(
                    com.bitmovin.player.audioquality.AvailableAudioQualityProcessor_Factory.create(idProvider,
                            PlaylistComponent.getSourceRegistry(playlistComponent), (he.a_2) availableVideoQualityProcessorProvider,
                            (he.a_2) sourceErrorReporterProvider, (he.a_2) audioQualityTranslatorProvider));
            this.mediaTrackServiceProvider = be.a_2.a(com.bitmovin.player.tracks.MediaTrackService_Factory.create(idProvider,
                    (he.a_2) sourceStoreProvider, (he.a_2) availableSubtitleTrackProcessorProvider,
                    (he.a_2) this.availableAudioProcessorProvider, scopedAvailableAudioQualityProcessor,
                    PlayerComponent2.getSegmentCache(playerComponent), PlayerComponent2.getExoPlayerHolder(playerComponent)));
            // The local and the field hold the same reference. It is shared by
            // sourceBufferLevelTracker, dataSourceHolder and the source bundle.
            he.a_2 scopedDataSourceFactoryHolder = dataSourceFactoryHolderProvider = be.a_2.a(
                    com.bitmovin.player.mediasource.DataSourceFactoryHolder_Factory.create(PlayerComponent2.getCacheFactory(playerComponent)));
            sourceBufferLevelTrackerProvider = be.a_2.a(com.bitmovin.player.buffer.SourceBufferLevelTracker_Factory.create(idProvider,
                    (he.a_2) sourceTimeTranslatorProvider, scopedDataSourceFactoryHolder, PlayerComponent2.getExoPlayerHolder(playerComponent)));
            sourceBufferApiProvider = be.a_2.a(com.bitmovin.player.buffer.SourceBufferApi_Factory.create(idProvider, (he.a_2) sourceStoreProvider,
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) sourceBufferLevelTrackerProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent), PlayerComponent2.getCastSessionManager(playerComponent)));
            audioQualityMapperProvider = be.a_2.a(com.bitmovin.player.tracks.AudioQualityMapper_Factory.create(idProvider,
                    (he.a_2) sourceStoreProvider, (he.a_2) audioQualityTranslatorProvider));
            mediaSourceBuilderProvider = be.a_2.a(com.bitmovin.player.mediasource.MediaSourceBuilder_Factory.create(idProvider,
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) sourceStoreProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent), (he.a_2) sourceLoaderProvider,
                    (he.a_2) this.mediaTrackServiceProvider, (he.a_2) sourceBufferApiProvider, (he.a_2) audioQualityMapperProvider));
            thumbnailCacheProvider = be.a_2.a(com.bitmovin.player.thumbnail.ThumbnailCache_Factory.create());
            assetLoaderProvider = be.a_2.a(com.bitmovin.player.thumbnail.AssetLoader_Factory.create(
                    PlayerComponent2.getAssetManager(playerComponent), PlayerComponent2.getResourceLoader(playerComponent)));
            // imageCodecProvider is assigned inside the argument, before imageDecoderProvider.
            he.a_2 scopedImageDecoder = imageDecoderProvider = be.a_2.a(com.bitmovin.player.image.ImageDecoder_Factory.create(
                    imageCodecProvider = be.a_2.a(CastProvider.create())));
            imageLoaderProvider = be.a_2.a(com.bitmovin.player.image.ImageLoader_Factory.create((he.a_2) assetLoaderProvider,
                    scopedImageDecoder, (he.a_2) sourceErrorReporterProvider));
            remoteImageLoaderProvider = be.a_2.a(com.bitmovin.player.imagefetch.RemoteImageLoader_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) assetLoaderProvider, (he.a_2) sourceErrorReporterProvider,
                    PlaylistComponent.getScopeHolder(playlistComponent)));
            thumbnailServiceProvider = be.a_2.a(com.bitmovin.player.thumbnail.ThumbnailService_Factory.create(idProvider,
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) sourceStoreProvider,
                    PlaylistComponent.getSourceRegistry(playlistComponent), PlayerComponent2.getExoPlayerHolder(playerComponent),
                    PlayerComponent2.getRemoteCastManager(playerComponent), (he.a_2) sourceErrorReporterProvider,
                    (he.a_2) thumbnailCacheProvider, imageLoaderProvider, remoteImageLoaderProvider,
                    PlaylistComponent.getScopeHolder(playlistComponent)));
            // All three schedulers must exist before timedEventTrackProvider and the three
            // metadata translators that take them below.
            dashEventSchedulerProvider = be.a_2.a(com.bitmovin.player.modules.DashEventSchedulerProvider.create());
            eventMessageSchedulerProvider = be.a_2.a(com.bitmovin.player.modules.EventMessageSchedulerProvider.create());
            he.a_2 scopedDateRangeScheduler = dateRangeSchedulerProvider = be.a_2.a(com.bitmovin.player.modules.DateRangeSchedulerProvider.create());
            timedEventTrackProvider = be.a_2.a(com.bitmovin.player.modules.TimedEventTrackProvider.create(dashEventSchedulerProvider,
                    eventMessageSchedulerProvider, scopedDateRangeScheduler));
            bandwidthMeterHolderProvider = be.a_2.a(com.bitmovin.player.loading.BandwidthMeterHolder_Factory.create(
                    PlayerComponent2.getAppContext(playerComponent), PlayerComponent2.getCacheFactory(playerComponent),
                    PlayerComponent2.getChunkScheduler(playerComponent)));
            dataSourceHolderProvider = be.a_2.a(com.bitmovin.player.loading.DataSourceHolder_Factory.create(
                    PlayerComponent2.getCacheFactory(playerComponent), PlayerComponent2.getCuePointCache(playerComponent),
                    dataSourceFactoryHolderProvider));
            loadErrorPolicyHolderProvider = be.a_2.a(com.bitmovin.player.loading.LoadErrorPolicyHolder_Factory.create(
                    (he.a_2) sourceErrorReporterProvider, PlayerComponent2.getExoPlayerHolder(playerComponent)));
            sourceEventTranslatorProvider = be.a_2.a(com.bitmovin.player.tracks.SourceEventTranslator_Factory.create(idProvider,
                    (he.a_2) sourceStoreProvider, sourceEventEmitterProvider));
            sourcePreparationServiceProvider = be.a_2.a(com.bitmovin.player.loading.SourcePreparationService_Factory.create(idProvider,
                    PlayerComponent2.getMainHandler(playerComponent), PlaylistComponent.getSourceRegistry(playlistComponent),
                    (he.a_2) mediaSourceBuilderProvider, (he.a_2) bandwidthMeterHolderProvider, (he.a_2) dataSourceHolderProvider,
                    (he.a_2) loadErrorPolicyHolderProvider, sourceEventTranslatorProvider));
            selectedSubtitleTrackProcessorProvider = be.a_2.a(com.bitmovin.player.subtitle.SelectedSubtitleTrackProcessor_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) sourceStoreProvider, sourceEventEmitterProvider));
            dateRangeMetadataTranslatorProvider = be.a_2.a(com.bitmovin.player.metadata.DateRangeMetadataTranslator_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), idProvider, (he.a_2) sourceStoreProvider,
                    sourceEventEmitterProvider, PlayerComponent2.getExoPlayerHolder(playerComponent), dateRangeSchedulerProvider));
            dashEventStreamMetadataTranslatorProvider = be.a_2.a(com.bitmovin.player.metadata.DashEventStreamMetadataTranslator_Factory.create(
                    idProvider, PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) sourceStoreProvider,
                    sourceEventEmitterProvider, PlayerComponent2.getExoPlayerHolder(playerComponent), dashEventSchedulerProvider));
            eventMessageParserProvider = be.a_2.a(com.bitmovin.player.eventmessage.EventMessageParser_Factory.create(
                    PlaylistComponent.getScopeHolder(playlistComponent)));
            he.a_2 scopedEventMessageDecoder = eventMessageDecoderProvider = be.a_2.a(
                    com.bitmovin.player.eventmessage.EventMessageDecoder_Factory.create());
            eventMessageProcessorProvider = be.a_2.a(com.bitmovin.player.eventmessage.EventMessageProcessor_Factory.create(
                    (he.a_2) eventMessageParserProvider, scopedEventMessageDecoder));
            eventMessageMetadataTranslatorProvider = be.a_2.a(com.bitmovin.player.eventmessage.EventMessageMetadataTranslator_Factory.create(
                    idProvider, PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) sourceStoreProvider,
                    sourceEventEmitterProvider, PlayerComponent2.getExoPlayerHolder(playerComponent), eventMessageSchedulerProvider,
                    (he.a_2) eventMessageProcessorProvider, (he.a_2) sourceErrorReporterProvider));
            sourcePlaybackTimeServiceProvider = be.a_2.a(com.bitmovin.player.time.SourcePlaybackTimeService_Factory.create(idProvider,
                    (he.a_2) sourceStoreProvider, PlayerComponent2.getExoPlayerHolder(playerComponent)));
            sourceRemoteStateTrackerProvider = be.a_2.a(com.bitmovin.player.remote.SourceRemoteStateTracker_Factory.create(idProvider,
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) sourceStoreProvider, sourceEventEmitterProvider,
                    PlayerComponent2.getExoPlayerHolder(playerComponent)));
            sourceConfigTranslatorProvider = be.a_2.a(com.bitmovin.player.mediasource.SourceConfigTranslator_Factory.create(idProvider,
                    PlayerComponent2.getConfig(playerComponent), PlaylistComponent.getPlaylistStore(playlistComponent),
                    PlaylistComponent.getSourceRegistry(playlistComponent), PlaylistComponent.getRemotePlayerStateService(playlistComponent)));
            he.a_2 scopedBufferSettingsProcessingService = bufferSettingsProcessingServiceProvider = be.a_2.a(
                    com.bitmovin.player.buffer.BufferSettingsProcessingService_Factory.create(idProvider, (he.a_2) sourceStoreProvider,
                            PlaylistComponent.getPlaybackTimeService(playlistComponent), PlayerComponent2.getMediaSourceFactory(playerComponent)));
            defaultBufferSettingsProcessingServiceProvider = be.a_2.a(
                    com.bitmovin.player.buffer.DefaultBufferSettingsProcessingService_Factory.create((he.a_2) sourceStoreProvider,
                            scopedBufferSettingsProcessingService));
            sourceTracksProcessorProvider = be.a_2.a(com.bitmovin.player.tracks.SourceTracksProcessor_Factory.create(idProvider,
                    (he.a_2) sourceStoreProvider));
            trackChangeEmitterProvider = be.a_2.a(com.bitmovin.player.tracks.TrackChangeEmitter_Factory.create(idProvider,
                    (he.a_2) sourceStoreProvider, (he.a_2) this.mediaTrackServiceProvider, PlayerComponent2.getExoPlayerHolder(playerComponent)));
            preferredSubtitleProcessorProvider = be.a_2.a(com.bitmovin.player.subtitle.PreferredSubtitleProcessor_Factory.create(
                    (he.a_2) sourceStoreProvider, sourceEventEmitterProvider, PlayerComponent2.getSegmentCache(playerComponent),
                    PlayerComponent2.getResourceLoader(playerComponent)));
            selectedAudioProcessorProvider = be.a_2.a(com.bitmovin.player.audio.SelectedAudioProcessor_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) sourceStoreProvider, sourceEventEmitterProvider));
            preferredAudioProcessorProvider = be.a_2.a(com.bitmovin.player.audio.PreferredAudioProcessor_Factory.create(
                    (he.a_2) sourceStoreProvider, sourceEventEmitterProvider, PlayerComponent2.getSegmentCache(playerComponent),
                    PlayerComponent2.getResourceLoader(playerComponent)));
            defaultAudioTrackProcessorProvider = be.a_2.a(com.bitmovin.player.audio.DefaultAudioTrackProcessor_Factory.create(idProvider,
                    (he.a_2) sourceStoreProvider, PlayerComponent2.getResourceLoader(playerComponent)));
            selectedAudioQualityProcessorProvider = be.a_2.a(com.bitmovin.player.audioquality.SelectedAudioQualityProcessor_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) sourceStoreProvider, sourceEventEmitterProvider));
            preferredAudioQualityProcessorProvider = be.a_2.a(com.bitmovin.player.audioquality.PreferredAudioQualityProcessor_Factory.create(
                    PlayerComponent2.getResourceLoader(playerComponent), (he.a_2) sourceStoreProvider, sourceEventEmitterProvider));
            audioQualityChangeProcessorProvider = be.a_2.a(com.bitmovin.player.audioquality.AudioQualityChangeProcessor_Factory.create(
                    (he.a_2) sourceStoreProvider, PlayerComponent2.getSegmentCache(playerComponent),
                    PlayerComponent2.getResourceLoader(playerComponent)));
            // This is the last step. The bundle takes twenty-nine providers, every one assigned
            // above, and is what getSourceBundle returns. Their order must match
            // SourceBundleFactory.create, and raw casts let a swap compile.
            sourceBundleProvider = be.a_2.a(SourceBundleFactory.create(PlayerComponent2.getExoPlayerHolder(playerComponent),
                    (he.a_2) sourceStoreProvider, PlaylistComponent.getCastStoppedHandler(playlistComponent),
                    (he.a_2) sourceTimeTranslatorProvider, (he.a_2) mediaSourceBuilderProvider, (he.a_2) thumbnailServiceProvider,
                    timedEventTrackProvider, (he.a_2) sourcePreparationServiceProvider, selectedSubtitleTrackProcessorProvider,
                    dateRangeMetadataTranslatorProvider, (he.a_2) dashEventStreamMetadataTranslatorProvider,
                    (he.a_2) eventMessageMetadataTranslatorProvider, sourcePlaybackTimeServiceProvider,
                    (he.a_2) sourceRemoteStateTrackerProvider, (he.a_2) sourceConfigTranslatorProvider, dataSourceFactoryHolderProvider,
                    (he.a_2) defaultBufferSettingsProcessingServiceProvider, sourceEventTranslatorProvider,
                    (he.a_2) sourceTracksProcessorProvider, trackChangeEmitterProvider, preferredSubtitleProcessorProvider,
                    selectedAudioProcessorProvider, preferredAudioProcessorProvider, defaultAudioTrackProcessorProvider,
                    (he.a_2) audioQualityTranslatorProvider, selectedAudioQualityProcessorProvider, preferredAudioQualityProcessorProvider,
                    audioQualityChangeProcessorProvider, (he.a_2) sourceErrorReporterProvider));
        }

        private SourceComponentImpl(PlayerComponent2 playerComponent, PlaylistComponent playlistComponent, String sourceId,
                com.bitmovin.player.events.EventEmitterAware eventEmitterAware) {
            // Both components must be stored before initialize, whose accessor calls dereference
            // them.
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
            initialize(sourceId, eventEmitterAware);
        }

        @Override
        public com.bitmovin.player.source.SourceBundle getSourceBundle() {
            return sourceBundleProvider.get();
        }
    }

    /**
     * Creates source components for one playlist of one player.
     */
    public static final class SourceComponentFactory implements SourceComponent.Factory {
        private final PlayerComponent2 playerComponent;
        private final PlaylistComponent playlistComponent;

        @Override
        public SourceComponent createSourceComponent(String sourceId, com.bitmovin.player.events.EventEmitterAware eventEmitterAware) {
            // Null arguments are rejected here, before any provider is built.
            Objects.requireNonNull(sourceId);
            Objects.requireNonNull(eventEmitterAware);
            return new SourceComponentImpl(playerComponent, playlistComponent, sourceId, eventEmitterAware);
        }

        private SourceComponentFactory(PlayerComponent2 playerComponent, PlaylistComponent playlistComponent) {
            this.playerComponent = playerComponent;
            this.playlistComponent = playlistComponent;
        }
    }

    /**
     * Creates playlist components for one player.
     */
    public static final class PlaylistComponentFactory implements PlaylistComponent2.Factory {
        private final PlayerComponent2 playerComponent;

        @Override
        public PlaylistComponent2 createPlaylistComponent(PlaylistConfig playlistConfig) {
            // Rejects a null playlistConfig before any playlist provider is built.
            Objects.requireNonNull(playlistConfig);
            return new PlaylistComponent(this.playerComponent, playlistConfig);
        }

        private PlaylistComponentFactory(PlayerComponent2 playerComponent) {
            this.playerComponent = playerComponent;
        }
    }

    /**
     * Entry point for building a player graph; its constructor is private, so instances come only
     * from newPlayerBuilder.
     */
    public static final class PlayerComponentFactory implements PlayerComponent5.Factory {
        private PlayerComponentFactory() {
        }

        @Override
        public PlayerComponent5 createPlayer(Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKeyHolder) {
            // All three arguments are checked before construction starts, so a null never reaches
            // a partly built graph.
            Objects.requireNonNull(context);
            Objects.requireNonNull(playerConfig);
            Objects.requireNonNull(licenseKeyHolder);
            // Each player gets its own SystemModule and ProviderModule.
            return new PlayerComponent2(new com.bitmovin.player.factories.SystemModule(),
                    new com.bitmovin.player.modules.ProviderModule(), context, playerConfig, licenseKeyHolder);
        }
    }
}
