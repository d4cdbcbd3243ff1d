package com.bitmovin.player.source;

import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.audio3.AudioQualityService;
import com.bitmovin.player.cast.CastController2;
import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.cast.CastEventHandler;
import com.bitmovin.player.cast.CastSessionListener2;
import com.bitmovin.player.cast.CastSourcesManager;
import com.bitmovin.player.cast.CastStateManager;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.quality.VideoQualitySource;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.time.TimeService;
import com.google.android.gms.cast.framework.CastContext;
import di.InstanceProvider;

/**
 * Provider that builds a new CastPlayer on every get() call. Because the CastPlayer constructor
 * registers a Cast session listener and may emit CastStarted, each call has those side effects.
 * Every instance obtained here also needs its own dispose.
 */
public final class CastPlayerFactory implements InstanceProvider<CastPlayer> {
    private final InstanceProvider<AudioQualityService> audioQualityServiceProvider;
    private final InstanceProvider<CastContext> castContextProvider;
    private final InstanceProvider<CastStateManager> cafStateConverterProvider;
    private final InstanceProvider<CastSessionListener2> castSessionManagerListenerProvider;
    private final InstanceProvider<CastSourcesManager> castSourcesManagerProvider;
    private final InstanceProvider<CastController2> castSourcesMapperProvider;
    private final InstanceProvider<PlayerEventEmitter> eventEmitterProvider;
    private final InstanceProvider<ConfigService> configServiceProvider;
    private final InstanceProvider<LowLatencyApi> lowLatencyApiProvider;
    private final InstanceProvider<PlaybackController> playbackServiceProvider;
    private final InstanceProvider<TimeService> timeServiceProvider;
    private final InstanceProvider<VideoQualitySource> videoQualityServiceProvider;
    private final InstanceProvider<CastEventEmitter> castMessagingServiceProvider;
    private final InstanceProvider<CastEventHandler> remoteTrackChangeObserverProvider;
    private final InstanceProvider<VrApi> vrApiProvider;
    private final InstanceProvider<PlaybackStore> storeProvider;

    /**
     * Only stores the providers; no dependency is resolved and no CastPlayer is built until get()
     * is called.
     */
    public CastPlayerFactory(InstanceProvider<PlaybackStore> storeProvider, InstanceProvider<CastContext> castContextProvider, InstanceProvider<CastEventEmitter> castMessagingServiceProvider, InstanceProvider<PlayerEventEmitter> eventEmitterProvider, InstanceProvider<ConfigService> configServiceProvider, InstanceProvider<TimeService> timeServiceProvider, InstanceProvider<PlaybackController> playbackServiceProvider, InstanceProvider<VideoQualitySource> videoQualityServiceProvider, InstanceProvider<AudioQualityService> audioQualityServiceProvider, InstanceProvider<CastEventHandler> remoteTrackChangeObserverProvider, InstanceProvider<LowLatencyApi> lowLatencyApiProvider, InstanceProvider<VrApi> vrApiProvider, InstanceProvider<CastSessionListener2> castSessionManagerListenerProvider, InstanceProvider<CastSourcesManager> castSourcesManagerProvider, InstanceProvider<CastController2> castSourcesMapperProvider, InstanceProvider<CastStateManager> cafStateConverterProvider) {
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
        // All sixteen dependencies are resolved from their providers on every call and passed in
        // CastPlayer's constructor order. Every parameter has a distinct type, so swapped
        // arguments fail to compile instead of wiring the wrong service.
        return newInstance(this.storeProvider.get(), this.castContextProvider.get(), this.castMessagingServiceProvider.get(), this.eventEmitterProvider.get(), this.configServiceProvider.get(), this.timeServiceProvider.get(), this.playbackServiceProvider.get(), this.videoQualityServiceProvider.get(), this.audioQualityServiceProvider.get(), this.remoteTrackChangeObserverProvider.get(), this.lowLatencyApiProvider.get(), this.vrApiProvider.get(), this.castSessionManagerListenerProvider.get(), this.castSourcesManagerProvider.get(), this.castSourcesMapperProvider.get(), this.cafStateConverterProvider.get());
    }

    /**
     * Static entry point equal to the constructor; it wraps the providers without calling any of
     * them.
     */
    public static CastPlayerFactory create(InstanceProvider<PlaybackStore> storeProvider, InstanceProvider<CastContext> castContextProvider, InstanceProvider<CastEventEmitter> castMessagingServiceProvider, InstanceProvider<PlayerEventEmitter> eventEmitterProvider, InstanceProvider<ConfigService> configServiceProvider, InstanceProvider<TimeService> timeServiceProvider, InstanceProvider<PlaybackController> playbackServiceProvider, InstanceProvider<VideoQualitySource> videoQualityServiceProvider, InstanceProvider<AudioQualityService> audioQualityServiceProvider, InstanceProvider<CastEventHandler> remoteTrackChangeObserverProvider, InstanceProvider<LowLatencyApi> lowLatencyApiProvider, InstanceProvider<VrApi> vrApiProvider, InstanceProvider<CastSessionListener2> castSessionManagerListenerProvider, InstanceProvider<CastSourcesManager> castSourcesManagerProvider, InstanceProvider<CastController2> castSourcesMapperProvider, InstanceProvider<CastStateManager> cafStateConverterProvider) {
        return new CastPlayerFactory(storeProvider, castContextProvider, castMessagingServiceProvider, eventEmitterProvider, configServiceProvider, timeServiceProvider, playbackServiceProvider, videoQualityServiceProvider, audioQualityServiceProvider, remoteTrackChangeObserverProvider, lowLatencyApiProvider, vrApiProvider, castSessionManagerListenerProvider, castSourcesManagerProvider, castSourcesMapperProvider, cafStateConverterProvider);
    }

    /**
     * Calls the constructor directly, so the session listener registration and any CastStarted
     * event happen synchronously inside this call. Each returned player must be disposed to remove
     * its listener.
     */
    public static CastPlayer newInstance(PlaybackStore store, CastContext castContext, CastEventEmitter castMessagingService, PlayerEventEmitter eventEmitter, ConfigService configService, TimeService timeService, PlaybackController playbackService, VideoQualitySource videoQualityService, AudioQualityService audioQualityService, CastEventHandler remoteTrackChangeObserver, LowLatencyApi lowLatencyApi, VrApi vrApi, CastSessionListener2 castSessionManagerListener, CastSourcesManager castSourcesManager, CastController2 castSourcesMapper, CastStateManager cafStateConverter) {
        return new CastPlayer(store, castContext, castMessagingService, eventEmitter, configService, timeService, playbackService, videoQualityService, audioQualityService, remoteTrackChangeObserver, lowLatencyApi, vrApi, castSessionManagerListener, castSourcesManager, castSourcesMapper, cafStateConverter);
    }
}
