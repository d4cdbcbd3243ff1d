/*
 * Dependency-injection factory for CastPlayer that holds one javax.inject Provider per constructor
 * argument and resolves them only when get() is called. get() pulls a value from each provider and
 * hands them to newInstance, which calls the CastPlayer constructor directly, and create is a
 * static equivalent of the factory constructor. CastPlayer registers a session listener and may
 * report a connected session while it is being constructed. Every player obtained here therefore
 * has those effects and needs its own dispose.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.audio3.AudioQualityService;
import com.bitmovin.player.cast.CastController2;
import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.cast.CastEventHandler;
import com.bitmovin.player.cast.CastConnectionListener;
import com.bitmovin.player.cast.CastSourcesManager;
import com.bitmovin.player.cast.CastStateManager;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.quality.VideoQualitySource;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.time.TimeService;
import com.google.android.gms.cast.framework.CastContext;
import javax.inject.Provider;

public final class CastPlayerFactory implements Provider<CastPlayer> {
    /**
     * Providers are stored unresolved. Whether repeated get calls share the same collaborator
     * instances depends on each provider, not on this class.
     */
    private final Provider<AudioQualityService> audioQualityServiceProvider;
    /**
     * Supplies the context whose session manager each built player registers its listener with.
     */
    private final Provider<CastContext> castContextProvider;
    private final Provider<CastStateManager> cafStateConverterProvider;
    private final Provider<CastConnectionListener> castSessionManagerListenerProvider;
    private final Provider<CastSourcesManager> castSourcesManagerProvider;
    private final Provider<CastController2> castSourcesMapperProvider;
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<ConfigService> configServiceProvider;
    private final Provider<LowLatencyApi> lowLatencyApiProvider;
    private final Provider<PlaybackController> playbackServiceProvider;
    private final Provider<TimeService> timeServiceProvider;
    private final Provider<VideoQualitySource> videoQualityServiceProvider;
    private final Provider<CastEventEmitter> castMessagingServiceProvider;
    private final Provider<CastEventHandler> remoteTrackChangeObserverProvider;
    private final Provider<VrApi> vrApiProvider;
    private final Provider<PlaybackStore> storeProvider;

    /**
     * Only stores the sixteen providers; no dependency is created and no cast listener is
     * registered until get is called.
     */
    public CastPlayerFactory(Provider<PlaybackStore> storeProvider, Provider<CastContext> castContextProvider, Provider<CastEventEmitter> castMessagingServiceProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<ConfigService> configServiceProvider, Provider<TimeService> timeServiceProvider, Provider<PlaybackController> playbackServiceProvider, Provider<VideoQualitySource> videoQualityServiceProvider, Provider<AudioQualityService> audioQualityServiceProvider, Provider<CastEventHandler> remoteTrackChangeObserverProvider, Provider<LowLatencyApi> lowLatencyApiProvider, Provider<VrApi> vrApiProvider, Provider<CastConnectionListener> castSessionManagerListenerProvider, Provider<CastSourcesManager> castSourcesManagerProvider, Provider<CastController2> castSourcesMapperProvider, Provider<CastStateManager> cafStateConverterProvider) {
        this.storeProvider = storeProvider;
        this.castContextProvider = castContextProvider;
        this.castMessagingServiceProvider = castMessagingServiceProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.configServiceProvider = configServiceProvider;
        this.timeServiceProvider = timeServiceProvider;
        this.playbackServiceProvider = playbackServiceProvider;
        this.videoQualityServiceProvider = videoQualityServiceProvider;
        this.audioQualityServiceProvider = audioQualityServiceProvider;
        this.remoteTrackChangeObserverProvider = remoteTrackChangeObserverProvider;
        this.lowLatencyApiProvider = lowLatencyApiProvider;
        this.vrApiProvider = vrApiProvider;
        this.castSessionManagerListenerProvider = castSessionManagerListenerProvider;
        this.castSourcesManagerProvider = castSourcesManagerProvider;
        this.castSourcesMapperProvider = castSourcesMapperProvider;
        this.cafStateConverterProvider = cafStateConverterProvider;
    }

    @Override
    public CastPlayer get() {
        // Each call resolves all sixteen providers in the order of CastPlayer's constructor
        // parameters and builds a new player. If two calls yield the same context, calling get
        // twice registers two session listeners on that CastContext, and each player must be
        // disposed separately.
        return newInstance(this.storeProvider.get(), this.castContextProvider.get(), this.castMessagingServiceProvider.get(), this.eventEmitterProvider.get(), this.configServiceProvider.get(), this.timeServiceProvider.get(), this.playbackServiceProvider.get(), this.videoQualityServiceProvider.get(), this.audioQualityServiceProvider.get(), this.remoteTrackChangeObserverProvider.get(), this.lowLatencyApiProvider.get(), this.vrApiProvider.get(), this.castSessionManagerListenerProvider.get(), this.castSourcesManagerProvider.get(), this.castSourcesMapperProvider.get(), this.cafStateConverterProvider.get());
    }

    /**
     * Static entry point with the same parameter order as the constructor; it builds only the
     * factory, not a player.
     */
    public static CastPlayerFactory create(Provider<PlaybackStore> storeProvider, Provider<CastContext> castContextProvider, Provider<CastEventEmitter> castMessagingServiceProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<ConfigService> configServiceProvider, Provider<TimeService> timeServiceProvider, Provider<PlaybackController> playbackServiceProvider, Provider<VideoQualitySource> videoQualityServiceProvider, Provider<AudioQualityService> audioQualityServiceProvider, Provider<CastEventHandler> remoteTrackChangeObserverProvider, Provider<LowLatencyApi> lowLatencyApiProvider, Provider<VrApi> vrApiProvider, Provider<CastConnectionListener> castSessionManagerListenerProvider, Provider<CastSourcesManager> castSourcesManagerProvider, Provider<CastController2> castSourcesMapperProvider, Provider<CastStateManager> cafStateConverterProvider) {
        return new CastPlayerFactory(storeProvider, castContextProvider, castMessagingServiceProvider, eventEmitterProvider, configServiceProvider, timeServiceProvider, playbackServiceProvider, videoQualityServiceProvider, audioQualityServiceProvider, remoteTrackChangeObserverProvider, lowLatencyApiProvider, vrApiProvider, castSessionManagerListenerProvider, castSourcesManagerProvider, castSourcesMapperProvider, cafStateConverterProvider);
    }

    /**
     * Bypasses the providers and constructs a CastPlayer from ready instances, with the same
     * constructor side effects as get. These are a listener registration and, for a connected
     * current session, a store dispatch and a CastStarted event.
     */
    public static CastPlayer newInstance(PlaybackStore store, CastContext castContext, CastEventEmitter castMessagingService, PlayerEventEmitter eventEmitter, ConfigService configService, TimeService timeService, PlaybackController playbackService, VideoQualitySource videoQualityService, AudioQualityService audioQualityService, CastEventHandler remoteTrackChangeObserver, LowLatencyApi lowLatencyApi, VrApi vrApi, CastConnectionListener castSessionManagerListener, CastSourcesManager castSourcesManager, CastController2 castSourcesMapper, CastStateManager cafStateConverter) {
        return new CastPlayer(store, castContext, castMessagingService, eventEmitter, configService, timeService, playbackService, videoQualityService, audioQualityService, remoteTrackChangeObserver, lowLatencyApi, vrApi, castSessionManagerListener, castSourcesManager, castSourcesMapper, cafStateConverter);
    }
}
