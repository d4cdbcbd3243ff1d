/*
 * Dependency-injection provider that builds an AvailableVideoQualityProcessor from three injected
 * providers. get() pulls one value from each provider at call time and passes them to
 * createInstance, so every call builds a new processor. createFromProviders only wraps the three
 * providers in a factory instance and creates no processor.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.source3.SourceStore2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.SourceEventEmitter;
import javax.inject.Provider;

public final class AvailableVideoQualityProcessorFactory implements Provider {
    private final Provider<MainScopeProvider> primaryProvider;
    private final Provider<SourceStore2> secondaryProvider;
    private final Provider<SourceEventEmitter> qualityProvider;

    public AvailableVideoQualityProcessorFactory(Provider<MainScopeProvider> primaryProvider, Provider<SourceStore2> secondaryProvider, Provider<SourceEventEmitter> qualityProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.qualityProvider = qualityProvider;
    }

    @Override
    public AvailableVideoQualityProcessor get() {
        // Values are passed by position: main scope, source store, then event emitter, matching
        // the processor constructor's order.
        return createInstance(this.primaryProvider.get(), this.secondaryProvider.get(), this.qualityProvider.get());
    }

    public static AvailableVideoQualityProcessorFactory createFromProviders(Provider<MainScopeProvider> primaryProvider, Provider<SourceStore2> secondaryProvider, Provider<SourceEventEmitter> qualityProvider) {
        return new AvailableVideoQualityProcessorFactory(primaryProvider, secondaryProvider, qualityProvider);
    }

    /**
     * Builds the processor directly from ready values, for callers that do not go through
     * providers.
     */
    public static AvailableVideoQualityProcessor createInstance(MainScopeProvider primary, SourceStore2 secondary, SourceEventEmitter quality) {
        return new AvailableVideoQualityProcessor(primary, secondary, quality);
    }
}
