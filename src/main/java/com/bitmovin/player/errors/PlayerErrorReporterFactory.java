/*
 * Supplies PlayerErrorReporter instances through the javax.inject Provider contract. get() pulls a
 * Context and an emitter from the two wrapped providers and builds a reporter from them. The
 * static create wraps providers, and newInstance builds a reporter straight from ready values.
 */
package com.bitmovin.player.errors;

import android.content.Context;

import com.bitmovin.player.events.PlayerEventEmitter;

import javax.inject.Provider;

public final class PlayerErrorReporterFactory implements Provider<PlayerErrorReporter> {
    private final Provider<Context> contextProvider;
    private final Provider<PlayerEventEmitter> eventEmitterProvider;

    public PlayerErrorReporterFactory(Provider<Context> contextProvider, Provider<PlayerEventEmitter> eventEmitterProvider) {
        this.contextProvider = contextProvider;
        this.eventEmitterProvider = eventEmitterProvider;
    }

    @Override
    public PlayerErrorReporter get() {
        // Each call asks both providers again and returns a new reporter; nothing is cached here.
        return newInstance(this.contextProvider.get(), this.eventEmitterProvider.get());
    }

    public static PlayerErrorReporterFactory create(Provider<Context> contextProvider, Provider<PlayerEventEmitter> eventEmitterProvider) {
        return new PlayerErrorReporterFactory(contextProvider, eventEmitterProvider);
    }

    public static PlayerErrorReporter newInstance(Context context, PlayerEventEmitter eventEmitter) {
        return new PlayerErrorReporter(context, eventEmitter);
    }
}
