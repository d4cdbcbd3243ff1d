/*
 * Dependency-injection provider that builds a DefaultTimeService from eight injected providers.
 * The constructor only stores them. get() resolves every provider and passes the results to
 * newInstance, which calls the DefaultTimeService constructor. create wraps the constructor as a
 * static factory, and newInstance serves callers that already hold all eight dependencies.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.buffer.BufferStateChecker;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.core2.TimeSource;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.ConfigService;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

public final class DefaultTimeServiceFactory implements Provider<com.bitmovin.player.time.DefaultTimeService> {

    private final Provider<ConfigService> adsProvider;
    private final Provider<Player2> cacheProvider;
    private final Provider<BufferStateChecker> eventsProvider;
    private final Provider<CastTimeInfo> latencyProvider;
    private final Provider<PlayerEventEmitter> settingsProvider;
    private final Provider<MainScopeProvider> sessionProvider;
    private final Provider<TimeSource> sourceProvider;
    private final Provider<PlaybackStore> statusProvider;
    /**
     * Parameters are stored as given; the constructor order (scope provider, store, event emitter,
     * config service, buffer checker, player, time source, cast info) differs from the field
     * declaration order, and create and newInstance use the constructor order.
     */
    public DefaultTimeServiceFactory(Provider<MainScopeProvider> sessionProvider, Provider<PlaybackStore> statusProvider, Provider<PlayerEventEmitter> settingsProvider, Provider<ConfigService> adsProvider, Provider<BufferStateChecker> eventsProvider, Provider<Player2> cacheProvider, Provider<TimeSource> sourceProvider, Provider<CastTimeInfo> latencyProvider) {
        this.sessionProvider = sessionProvider;
        this.statusProvider = statusProvider;
        this.settingsProvider = settingsProvider;
        this.adsProvider = adsProvider;
        this.eventsProvider = eventsProvider;
        this.cacheProvider = cacheProvider;
        this.sourceProvider = sourceProvider;
        this.latencyProvider = latencyProvider;
    }

    @Override
    public com.bitmovin.player.time.DefaultTimeService get() {
        // Resolves all eight providers on every call, in constructor order, and builds a fresh
        // DefaultTimeService; nothing is cached in this factory.
        return newInstance(sessionProvider.get(), statusProvider.get(), settingsProvider.get(), adsProvider.get(), eventsProvider.get(), cacheProvider.get(), sourceProvider.get(), latencyProvider.get());
    }

    public static DefaultTimeServiceFactory create(Provider<MainScopeProvider> sessionProvider, Provider<PlaybackStore> statusProvider, Provider<PlayerEventEmitter> settingsProvider, Provider<ConfigService> adsProvider, Provider<BufferStateChecker> eventsProvider, Provider<Player2> cacheProvider, Provider<TimeSource> sourceProvider, Provider<CastTimeInfo> latencyProvider) {
        return new DefaultTimeServiceFactory(sessionProvider, statusProvider, settingsProvider, adsProvider, eventsProvider, cacheProvider, sourceProvider, latencyProvider);
    }

    /**
     * Called by get() and also usable directly when the caller already holds the eight
     * dependencies.
     */
    public static DefaultTimeService newInstance(MainScopeProvider mainScopeProvider, PlaybackStore playbackStore, PlayerEventEmitter playerEventEmitter, ConfigService configService, BufferStateChecker bufferStateChecker, Player2 player2, TimeSource timeSource, CastTimeInfo castTimeInfo) {
        return new DefaultTimeService(mainScopeProvider, playbackStore, playerEventEmitter, configService, bufferStateChecker, player2, timeSource, castTimeInfo);
    }
}
