package com.bitmovin.player.time;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source3.PlaybackStore;

/**
 * Provider that builds a new TimeChangedEventEmittingService on every get() call. Field names
 * differ from the provided types, so constructor position and type decide the wiring.
 */
public final class PlaybackSessionFactory implements he.a_2<com.bitmovin.player.time.TimeChangedEventEmittingService> {

    private final he.a_2<PlayerConfig> configProvider;
    private final he.a_2<MainScopeProvider> sessionProvider;
    private final he.a_2<PlaybackStore> statusProvider;
    private final he.a_2<PlayerEventEmitter> trackerProvider;
    public PlaybackSessionFactory(he.a_2<MainScopeProvider> sessionProvider, he.a_2<PlaybackStore> statusProvider, he.a_2<PlayerConfig> configProvider, he.a_2<PlayerEventEmitter> trackerProvider) {
        this.sessionProvider = sessionProvider;
        this.statusProvider = statusProvider;
        this.configProvider = configProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public com.bitmovin.player.time.TimeChangedEventEmittingService get() {
        return newInstance(sessionProvider.get(), statusProvider.get(), configProvider.get(), trackerProvider.get());
    }

    public static PlaybackSessionFactory create(he.a_2<MainScopeProvider> sessionProvider, he.a_2<PlaybackStore> statusProvider, he.a_2<PlayerConfig> configProvider, he.a_2<PlayerEventEmitter> trackerProvider) {
        return new PlaybackSessionFactory(sessionProvider, statusProvider, configProvider, trackerProvider);
    }

    /**
     * The order must match the TimeChangedEventEmittingService constructor: scope, store, config,
     * emitter.
     */
    public static TimeChangedEventEmittingService newInstance(MainScopeProvider mainScopeProvider, PlaybackStore playbackStore, PlayerConfig playerConfig, PlayerEventEmitter playerEventEmitter) {
        return new TimeChangedEventEmittingService(mainScopeProvider, playbackStore, playerConfig, playerEventEmitter);
    }
}
