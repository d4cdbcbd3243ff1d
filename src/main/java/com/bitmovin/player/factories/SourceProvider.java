package com.bitmovin.player.factories;

import java.util.Objects;

import com.bitmovin.player.events.EventEmitterAware;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.events.SourceEventEmitter;

/**
 * Both providers are resolved on every get() before the factory is called.
 */
public final class SourceProvider implements he.a_2 {
    private final he.a_2<EventEmitterAware> eventEmitterAwareProvider;
    private final he.a_2<PlayerEventEmitter> playerEventEmitterProvider;

    public SourceProvider(he.a_2<EventEmitterAware> provider, he.a_2<PlayerEventEmitter> provider2) {
        this.eventEmitterAwareProvider = provider;
        this.playerEventEmitterProvider = provider2;
    }

    @Override
    public SourceEventEmitter get() {
        return provideSource(this.eventEmitterAwareProvider.get(), this.playerEventEmitterProvider.get());
    }

    public static SourceProvider create(he.a_2<EventEmitterAware> provider, he.a_2<PlayerEventEmitter> provider2) {
        return new SourceProvider(provider, provider2);
    }

    public static SourceEventEmitter provideSource(EventEmitterAware eventEmitterAware, PlayerEventEmitter playerEventEmitter) {
        // A null result from the factory throws NullPointerException with this message, failing at
        // injection time instead of at first use.
        return Objects.requireNonNull(EventEmitterFactory.Companion.createSourceEventEmitter(eventEmitterAware, playerEventEmitter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
