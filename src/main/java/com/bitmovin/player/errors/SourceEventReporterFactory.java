/*
 * Supplies SourceEventReporter instances through the javax.inject Provider contract. get() pulls a
 * Context and a source emitter from the two wrapped providers and builds a reporter from them. The
 * static create wraps providers, and newInstance builds a reporter straight from ready values.
 */
package com.bitmovin.player.errors;

import android.content.Context;

import com.bitmovin.player.events.SourceEventEmitter;

import javax.inject.Provider;

public final class SourceEventReporterFactory implements Provider<SourceEventReporter> {
    private final Provider<Context> contextProvider;
    private final Provider<SourceEventEmitter> eventEmitterProvider;

    public SourceEventReporterFactory(Provider<Context> contextProvider, Provider<SourceEventEmitter> eventEmitterProvider) {
        this.contextProvider = contextProvider;
        this.eventEmitterProvider = eventEmitterProvider;
    }

    @Override
    public SourceEventReporter get() {
        // Each call asks both providers again and returns a new reporter; this factory keeps no
        // instance between calls.
        return newInstance(this.contextProvider.get(), this.eventEmitterProvider.get());
    }

    public static SourceEventReporterFactory create(Provider<Context> contextProvider, Provider<SourceEventEmitter> eventEmitterProvider) {
        return new SourceEventReporterFactory(contextProvider, eventEmitterProvider);
    }

    public static SourceEventReporter newInstance(Context context, SourceEventEmitter eventEmitter) {
        return new SourceEventReporter(context, eventEmitter);
    }
}
