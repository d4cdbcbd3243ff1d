/*
 * Injection factory for SourceEventEmitter. Each get() obtains an EventEmitterAware and a
 * PlayerEventEmitter from their providers. Both are handed to
 * EventEmitterFactory.Companion.createSourceEventEmitter, and a null result is rejected with a
 * NullPointerException carrying the fixed message.
 */
package com.bitmovin.player.factories;

import java.util.Objects;

import com.bitmovin.player.events.EventEmitterAware;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.events.SourceEventEmitter;
import javax.inject.Provider;

public final class SourceEventEmitterProvider implements Provider {
    private final Provider<EventEmitterAware> eventEmitterAwareProvider;
    private final Provider<PlayerEventEmitter> playerEventEmitterProvider;

    public SourceEventEmitterProvider(Provider<EventEmitterAware> provider, Provider<PlayerEventEmitter> provider2) {
        this.eventEmitterAwareProvider = provider;
        this.playerEventEmitterProvider = provider2;
    }

    @Override
    public SourceEventEmitter get() {
        // Both providers are queried on every call, in constructor order, rather than once at
        // construction.
        return provideSourceEventEmitter(this.eventEmitterAwareProvider.get(), this.playerEventEmitterProvider.get());
    }

    public static SourceEventEmitterProvider create(Provider<EventEmitterAware> provider, Provider<PlayerEventEmitter> provider2) {
        return new SourceEventEmitterProvider(provider, provider2);
    }

    /**
     * The static form takes both dependencies directly, so code holding them needs no factory
     * instance.
     */
    public static SourceEventEmitter provideSourceEventEmitter(EventEmitterAware eventEmitterAware, PlayerEventEmitter playerEventEmitter) {
        return Objects.requireNonNull(EventEmitterFactory.Companion.createSourceEventEmitter(eventEmitterAware, playerEventEmitter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
