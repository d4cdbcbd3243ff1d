/*
 * Builds PreferredAudioProcessor instances for injection. The factory stores three providers, and
 * get() takes one value from each and forwards them to createSource, which calls the constructor.
 * create() only wraps the public constructor. createSource also serves callers that already hold
 * the three values and need no providers.
 */
package com.bitmovin.player.audio2;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.SourceStore2;
import com.bitmovin.player.trackselection.BitmovinTrackSelector;
import javax.inject.Provider;

/**
 * Each get() builds a new PreferredAudioProcessor from the current results of the three injected
 * providers.
 */
public final class PreferredAudioProcessorFactory implements Provider<PreferredAudioProcessor> {

    private final Provider<SourceStore2> eventsProvider;
    private final Provider<BitmovinTrackSelector> configProvider;
    private final Provider<MainScopeProvider> sourceProvider;

    public PreferredAudioProcessorFactory(
        Provider<SourceStore2> eventsProvider,
        Provider<BitmovinTrackSelector> configProvider,
        Provider<MainScopeProvider> sourceProvider
    ) {
        this.eventsProvider = eventsProvider;
        this.configProvider = configProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public PreferredAudioProcessor get() {
        // Resolves eventsProvider, configProvider and sourceProvider in that order and forwards
        // the values unchanged. If any provider throws, no processor is built.
        return createSource(eventsProvider.get(), configProvider.get(), sourceProvider.get());
    }

    public static PreferredAudioProcessorFactory create(
            Provider<SourceStore2> eventsProvider,
            Provider<BitmovinTrackSelector> configProvider,
            Provider<MainScopeProvider> sourceProvider
    ) {
        // Does nothing beyond the public constructor.
        return new PreferredAudioProcessorFactory(eventsProvider, configProvider, sourceProvider);
    }

    /**
     * Arguments reach the constructor as SourceStore2, BitmovinTrackSelector, MainScopeProvider.
     * The types, not the parameter names, fix that order.
     */
    public static PreferredAudioProcessor createSource(
            SourceStore2 eventsProvider,
            BitmovinTrackSelector configProvider,
            MainScopeProvider sourceProvider
    ) {
        // The values arrive without null checks, exactly as the providers returned them.
        return new PreferredAudioProcessor(eventsProvider, configProvider, sourceProvider);
    }
}
