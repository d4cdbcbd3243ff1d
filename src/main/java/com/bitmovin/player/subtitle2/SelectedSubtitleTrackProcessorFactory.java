/*
 * Supplies SelectedSubtitleTrackProcessor instances for dependency injection. Every call to get
 * resolves the four dependency providers again and hands their values to newInstance, which
 * constructs a new processor. Nothing is cached between calls. The static create and newInstance
 * methods build the factory or a processor without going through get.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source3.SourceStore2;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;
import javax.inject.Provider;

public final class SelectedSubtitleTrackProcessorFactory implements Provider<SelectedSubtitleTrackProcessor> {
    /**
     * Yields the SourceStore2, the processor's first constructor argument.
     */
    private final Provider<SourceStore2> sourceProvider;
    /**
     * Yields the SourceEventEmitter, passed second.
     */
    private final Provider<SourceEventEmitter> mediaProvider;
    /**
     * Yields the BitmovinTrackSelector, passed third.
     */
    private final Provider<BitmovinTrackSelector> cacheProvider;
    /**
     * Yields the MainScopeProvider, passed last.
     */
    private final Provider<MainScopeProvider> configProvider;

    public SelectedSubtitleTrackProcessorFactory(Provider<SourceStore2> sourceProvider, Provider<SourceEventEmitter> mediaProvider, Provider<BitmovinTrackSelector> cacheProvider, Provider<MainScopeProvider> configProvider) {
        this.sourceProvider = sourceProvider;
        this.mediaProvider = mediaProvider;
        this.cacheProvider = cacheProvider;
        this.configProvider = configProvider;
    }

    @Override
    public SelectedSubtitleTrackProcessor get() {
        // If a dependency is added, the new provider must be added both here and in newInstance,
        // in constructor order.
        return newInstance(this.sourceProvider.get(), this.mediaProvider.get(), this.cacheProvider.get(), this.configProvider.get());
    }

    public static SelectedSubtitleTrackProcessorFactory create(Provider<SourceStore2> sourceProvider, Provider<SourceEventEmitter> mediaProvider, Provider<BitmovinTrackSelector> cacheProvider, Provider<MainScopeProvider> configProvider) {
        return new SelectedSubtitleTrackProcessorFactory(sourceProvider, mediaProvider, cacheProvider, configProvider);
    }

    public static SelectedSubtitleTrackProcessor newInstance(SourceStore2 sourceStore2, SourceEventEmitter sourceEventEmitter, BitmovinTrackSelector bitmovinTrackSelector, MainScopeProvider mainScopeProvider) {
        return new SelectedSubtitleTrackProcessor(sourceStore2, sourceEventEmitter, bitmovinTrackSelector, mainScopeProvider);
    }
}
