/*
 * Builds SelectedAudioProcessor instances for injection. The factory stores three providers, and
 * get() takes one value from each and forwards them to createDispatcher, which calls the
 * constructor. create() only wraps the public constructor. createDispatcher can also be called
 * directly by code that already holds the three values.
 */
package com.bitmovin.player.audio2;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source3.SourceStore2;
import javax.inject.Provider;

/**
 * Each get() builds a new SelectedAudioProcessor from the current results of the three injected
 * providers.
 */
public final class SelectedAudioProcessorFactory implements Provider<SelectedAudioProcessor> {

    private final Provider<MainScopeProvider> sourceProvider;
    private final Provider<SourceStore2> eventsProvider;
    private final Provider<SourceEventEmitter> configProvider;

    public SelectedAudioProcessorFactory(
        Provider<MainScopeProvider> sourceProvider,
        Provider<SourceStore2> eventsProvider,
        Provider<SourceEventEmitter> configProvider
    ) {
        this.sourceProvider = sourceProvider;
        this.eventsProvider = eventsProvider;
        this.configProvider = configProvider;
    }

    @Override
    public SelectedAudioProcessor get() {
        // Resolves sourceProvider, eventsProvider and configProvider in that order and forwards
        // the values unchanged. If any provider throws, no processor is built.
        return createDispatcher(sourceProvider.get(), eventsProvider.get(), configProvider.get());
    }

    public static SelectedAudioProcessorFactory create(
        Provider<MainScopeProvider> sourceProvider,
        Provider<SourceStore2> eventsProvider,
        Provider<SourceEventEmitter> configProvider
    ) {
        // Does nothing beyond the public constructor.
        return new SelectedAudioProcessorFactory(sourceProvider, eventsProvider, configProvider);
    }

    /**
     * Arguments reach the constructor as MainScopeProvider, SourceStore2, SourceEventEmitter. The
     * types, not the parameter names, fix that order.
     */
    public static SelectedAudioProcessor createDispatcher(
        MainScopeProvider sourceProvider,
        SourceStore2 eventsProvider,
        SourceEventEmitter configProvider
    ) {
        // The values are passed without null checks, just as the providers returned them.
        return new SelectedAudioProcessor(sourceProvider, eventsProvider, configProvider);
    }
}
