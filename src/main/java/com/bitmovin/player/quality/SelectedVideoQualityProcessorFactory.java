/*
 * Builds a new SelectedVideoQualityProcessor from four dependencies held behind Providers. The
 * constructor and createFromProviders only store the providers. get() resolves them and hands the
 * values to createInstance.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.source3.SourceStore2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;
import javax.inject.Provider;

/**
 * Builds a SelectedVideoQualityProcessor. Each get() reads all four providers again and constructs
 * a new processor.
 */
public final class SelectedVideoQualityProcessorFactory implements Provider {
    /**
     * Go by each field's generic type: playerProvider yields the SourceStore2, userProvider the
     * SourceEventEmitter, handlerProvider the BitmovinTrackSelector and sourceProvider the
     * MainScopeProvider.
     */
    private final Provider<SourceStore2> playerProvider;
    private final Provider<SourceEventEmitter> userProvider;
    private final Provider<BitmovinTrackSelector> handlerProvider;
    private final Provider<MainScopeProvider> sourceProvider;

    public SelectedVideoQualityProcessorFactory(Provider<SourceStore2> playerProvider, Provider<SourceEventEmitter> userProvider, Provider<BitmovinTrackSelector> handlerProvider, Provider<MainScopeProvider> sourceProvider) {
        this.playerProvider = playerProvider;
        this.userProvider = userProvider;
        this.handlerProvider = handlerProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public SelectedVideoQualityProcessor get() {
        // The providers are asked left to right, once each per call, so an exception from one
        // stops the rest and no processor is built.
        return createInstance(this.playerProvider.get(), this.userProvider.get(), this.handlerProvider.get(), this.sourceProvider.get());
    }

    /**
     * Stores the providers without calling any of them, so resolution waits until get().
     */
    public static SelectedVideoQualityProcessorFactory createFromProviders(Provider<SourceStore2> playerProvider, Provider<SourceEventEmitter> userProvider, Provider<BitmovinTrackSelector> handlerProvider, Provider<MainScopeProvider> sourceProvider) {
        return new SelectedVideoQualityProcessorFactory(playerProvider, userProvider, handlerProvider, sourceProvider);
    }

    /**
     * Arguments are passed in the order store, event emitter, track selector, scope provider,
     * matching the processor constructor.
     */
    public static SelectedVideoQualityProcessor createInstance(SourceStore2 dataSourceResolver, SourceEventEmitter user, BitmovinTrackSelector appContext, MainScopeProvider mapper) {
        // Each call builds a new processor and keeps no reference to it.
        return new SelectedVideoQualityProcessor(dataSourceResolver, user, appContext, mapper);
    }
}
