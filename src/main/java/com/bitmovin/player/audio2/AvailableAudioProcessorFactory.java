/*
 * Builds AvailableAudioProcessor instances for injection. The factory stores three providers, and
 * get() asks each for a value and forwards the results to createMapper, which calls the
 * constructor. create() only wraps the public constructor. createMapper can also be called
 * directly with ready values, bypassing the providers altogether.
 */
package com.bitmovin.player.audio2;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source3.SourceStore2;
import javax.inject.Provider;

/**
 * Each get() builds a new AvailableAudioProcessor from the current results of the three injected
 * providers.
 */
public final class AvailableAudioProcessorFactory implements Provider<AvailableAudioProcessor> {

    private final Provider<MainScopeProvider> eventProvider;
    private final Provider<SourceStore2> qualityProvider;
    private final Provider<SourceEventEmitter> sourceProvider;

    public AvailableAudioProcessorFactory(
        Provider<MainScopeProvider> eventProvider,
        Provider<SourceStore2> qualityProvider,
        Provider<SourceEventEmitter> sourceProvider
    ) {
        this.eventProvider = eventProvider;
        this.qualityProvider = qualityProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public AvailableAudioProcessor get() {
        // Resolves eventProvider, qualityProvider and sourceProvider in that order and passes the
        // values on unchanged. If a provider throws, no processor is built.
        return createMapper(eventProvider.get(), qualityProvider.get(), sourceProvider.get());
    }

    public static AvailableAudioProcessorFactory create(
        Provider<MainScopeProvider> eventProvider,
        Provider<SourceStore2> qualityProvider,
        Provider<SourceEventEmitter> sourceProvider
    ) {
        // Does nothing beyond the public constructor.
        return new AvailableAudioProcessorFactory(eventProvider, qualityProvider, sourceProvider);
    }

    /**
     * Arguments reach the constructor as MainScopeProvider, SourceStore2, SourceEventEmitter. The
     * types, not the parameter names, fix that order.
     */
    public static AvailableAudioProcessor createMapper(
            MainScopeProvider sourceProvider,
            SourceStore2 eventProvider,
            SourceEventEmitter eventEmitter
    ) {
        // No null checks happen here, so whatever the providers returned reaches the constructor
        // as is.
        return new AvailableAudioProcessor(sourceProvider, eventProvider, eventEmitter);
    }
}
