/*
 * Builds CastPlaybackController instances from injected providers. Each get call pulls a fresh
 * dependency from every provider and constructs a new controller. So each call subscribes another
 * controller to cast events. The static create overloads build either the factory from providers
 * or a controller directly from resolved dependencies.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.cast.CastEventEmitter;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.ConfigService;
import javax.inject.Provider;

public final class CastPlaybackControllerFactory implements Provider {
    private final Provider<CastEventEmitter> castMessagingServiceProvider;
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<ConfigService> configServiceProvider;

    @Override
    public CastPlaybackController get() {
        // Dependencies are resolved at call time, not when the factory is built, so later provider
        // changes affect new controllers.
        return create(castMessagingServiceProvider.get(), eventEmitterProvider.get(), configServiceProvider.get());
    }

    public final static CastPlaybackControllerFactory create(Provider<CastEventEmitter> castMessagingServiceProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<ConfigService> configServiceProvider) {
        return new CastPlaybackControllerFactory(castMessagingServiceProvider, eventEmitterProvider, configServiceProvider);
    }

    /**
     * Bypasses the providers entirely; the constructor still rejects null arguments.
     */
    public final static CastPlaybackController create(CastEventEmitter castMessagingService, PlayerEventEmitter eventEmitter, ConfigService configService) {
        return new CastPlaybackController(castMessagingService, eventEmitter, configService);
    }

    public CastPlaybackControllerFactory(Provider<CastEventEmitter> castMessagingServiceProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<ConfigService> configServiceProvider) {
        this.castMessagingServiceProvider = castMessagingServiceProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.configServiceProvider = configServiceProvider;
    }
}
