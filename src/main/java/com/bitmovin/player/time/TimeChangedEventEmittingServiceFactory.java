/*
 * Wires a TimeChangedEventEmittingService to the main scope provider, the playback store, the
 * player config and the player event emitter. The constructor keeps the providers unresolved.
 * get() resolves each one once and passes the values to newInstance, whose parameter order is the
 * service constructor's.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

/**
 * Provider that builds a new TimeChangedEventEmittingService on every get() call. Field names
 * differ from the provided types, so constructor position and type decide the wiring.
 */
public final class TimeChangedEventEmittingServiceFactory implements Provider<com.bitmovin.player.time.TimeChangedEventEmittingService> {

    private final Provider<PlayerConfig> configProvider;
    private final Provider<MainScopeProvider> sessionProvider;
    private final Provider<PlaybackStore> statusProvider;
    /**
     * Supplies the PlayerEventEmitter, the last argument, although it is named as a tracker.
     */
    private final Provider<PlayerEventEmitter> trackerProvider;
    /**
     * The constructor order (scope, store, config, emitter) differs from the field declaration
     * order, which has no effect on wiring.
     */
    public TimeChangedEventEmittingServiceFactory(Provider<MainScopeProvider> sessionProvider, Provider<PlaybackStore> statusProvider, Provider<PlayerConfig> configProvider, Provider<PlayerEventEmitter> trackerProvider) {
        this.sessionProvider = sessionProvider;
        this.statusProvider = statusProvider;
        this.configProvider = configProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public com.bitmovin.player.time.TimeChangedEventEmittingService get() {
        // Values are resolved on every call and not kept, so each service gets new dependency
        // instances whenever the providers create new ones.
        return newInstance(sessionProvider.get(), statusProvider.get(), configProvider.get(), trackerProvider.get());
    }

    /**
     * Static shortcut for the constructor, with the same parameter order.
     */
    public static TimeChangedEventEmittingServiceFactory create(Provider<MainScopeProvider> sessionProvider, Provider<PlaybackStore> statusProvider, Provider<PlayerConfig> configProvider, Provider<PlayerEventEmitter> trackerProvider) {
        return new TimeChangedEventEmittingServiceFactory(sessionProvider, statusProvider, configProvider, trackerProvider);
    }

    /**
     * The order must match the TimeChangedEventEmittingService constructor: scope, store, config,
     * emitter.
     */
    public static TimeChangedEventEmittingService newInstance(MainScopeProvider mainScopeProvider, PlaybackStore playbackStore, PlayerConfig playerConfig, PlayerEventEmitter playerEventEmitter) {
        return new TimeChangedEventEmittingService(mainScopeProvider, playbackStore, playerConfig, playerEventEmitter);
    }
}
