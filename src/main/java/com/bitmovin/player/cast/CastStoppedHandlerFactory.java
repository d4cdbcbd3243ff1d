/*
 * Dependency-injection provider that builds a new CastStoppedHandler each time get() is called,
 * using the event emitter and playlist transition listener that its two providers return at that
 * moment. create wraps two providers into a factory, and newInstance builds a handler from
 * dependencies that are already resolved.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.playlist2.PlaylistTransitionListener;
import javax.inject.Provider;

public final class CastStoppedHandlerFactory implements Provider {
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<PlaylistTransitionListener> transitionServiceProvider;

    public CastStoppedHandlerFactory(Provider<PlayerEventEmitter> eventEmitterProvider, Provider<PlaylistTransitionListener> transitionServiceProvider) {
        this.eventEmitterProvider = eventEmitterProvider;
        this.transitionServiceProvider = transitionServiceProvider;
    }

    @Override
    public CastStoppedHandler get() {
        // Both providers are queried on every call and nothing is cached, so each handler receives
        // whatever instances the providers hand out at that time.
        return newInstance(this.eventEmitterProvider.get(), this.transitionServiceProvider.get());
    }

    public static CastStoppedHandlerFactory create(Provider<PlayerEventEmitter> eventEmitterProvider, Provider<PlaylistTransitionListener> transitionServiceProvider) {
        return new CastStoppedHandlerFactory(eventEmitterProvider, transitionServiceProvider);
    }

    public static CastStoppedHandler newInstance(PlayerEventEmitter eventEmitter, PlaylistTransitionListener transitionService) {
        return new CastStoppedHandler(eventEmitter, transitionService);
    }
}
