package com.bitmovin.player.errors;

import android.content.Context;

import com.bitmovin.player.events.SourceEventEmitter;

import inject.ValueProvider;

/**
 * Supplies SourceEventReporter instances built from a context provider and a source event emitter
 * provider.
 */
public final class SourceEventReporterFactory implements ValueProvider<SourceEventReporter> {
    private final ValueProvider<Context> contextProvider;
    private final ValueProvider<SourceEventEmitter> eventEmitterProvider;

    public SourceEventReporterFactory(ValueProvider<Context> contextProvider, ValueProvider<SourceEventEmitter> eventEmitterProvider) {
        this.contextProvider = contextProvider;
        this.eventEmitterProvider = eventEmitterProvider;
    }

    @Override
    public SourceEventReporter get() {
        // Reads both providers on every call and returns a new reporter each time, so nothing is
        // cached here.
        return newInstance(this.contextProvider.get(), this.eventEmitterProvider.get());
    }

    /**
     * Static helpers: create wraps providers, while newInstance builds a reporter directly from
     * ready values.
     */
    public static SourceEventReporterFactory create(ValueProvider<Context> contextProvider, ValueProvider<SourceEventEmitter> eventEmitterProvider) {
        return new SourceEventReporterFactory(contextProvider, eventEmitterProvider);
    }

    public static SourceEventReporter newInstance(Context context, SourceEventEmitter eventEmitter) {
        return new SourceEventReporter(context, eventEmitter);
    }
}
