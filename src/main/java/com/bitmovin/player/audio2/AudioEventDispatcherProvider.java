package com.bitmovin.player.audio2;

import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source3.SourceStore2;

/**
 * Each get() builds a new SelectedAudioProcessor from the current results of the three injected
 * providers.
 */
public final class AudioEventDispatcherProvider implements he.a_2<SelectedAudioProcessor> {

    private final he.a_2<MainScopeProvider> sourceProvider;
    private final he.a_2<SourceStore2> eventsProvider;
    private final he.a_2<SourceEventEmitter> configProvider;

    public AudioEventDispatcherProvider(
        he.a_2<MainScopeProvider> sourceProvider,
        he.a_2<SourceStore2> eventsProvider,
        he.a_2<SourceEventEmitter> configProvider
    ) {
        this.sourceProvider = sourceProvider;
        this.eventsProvider = eventsProvider;
        this.configProvider = configProvider;
    }

    @Override
    public SelectedAudioProcessor get() {
        return createDispatcher(sourceProvider.get(), eventsProvider.get(), configProvider.get());
    }

    public static AudioEventDispatcherProvider create(
        he.a_2<MainScopeProvider> sourceProvider,
        he.a_2<SourceStore2> eventsProvider,
        he.a_2<SourceEventEmitter> configProvider
    ) {
        return new AudioEventDispatcherProvider(sourceProvider, eventsProvider, configProvider);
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
        return new SelectedAudioProcessor(sourceProvider, eventsProvider, configProvider);
    }
}
