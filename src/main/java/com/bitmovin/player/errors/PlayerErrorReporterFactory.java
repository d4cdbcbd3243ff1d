package com.bitmovin.player.errors;

import android.content.Context;

import com.bitmovin.player.events.PlayerEventEmitter;

import inject.ValueProvider;

/**
 * Supplies PlayerErrorReporter instances built from a context provider and an event emitter
 * provider.
 */
public final class PlayerErrorReporterFactory implements ValueProvider<PlayerErrorReporter> {
    private final ValueProvider<Context> contextProvider;
    private final ValueProvider<PlayerEventEmitter> eventEmitterProvider;

    public PlayerErrorReporterFactory(ValueProvider<Context> contextProvider, ValueProvider<PlayerEventEmitter> eventEmitterProvider) {
        this.contextProvider = contextProvider;
        this.eventEmitterProvider = eventEmitterProvider;
    }

    @Override
    public PlayerErrorReporter get() {
        // Reads both providers on every call and returns a new reporter each time, so nothing is
        // cached here.
        return newInstance(this.contextProvider.get(), this.eventEmitterProvider.get());
    }

    /**
     * Static helpers: create wraps providers, while newInstance builds a reporter directly from
     * ready values.
     */
    public static PlayerErrorReporterFactory create(ValueProvider<Context> contextProvider, ValueProvider<PlayerEventEmitter> eventEmitterProvider) {
        return new PlayerErrorReporterFactory(contextProvider, eventEmitterProvider);
    }

    public static PlayerErrorReporter newInstance(Context context, PlayerEventEmitter eventEmitter) {
        return new PlayerErrorReporter(context, eventEmitter);
    }
}
