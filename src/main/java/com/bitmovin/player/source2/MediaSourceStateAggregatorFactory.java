/*
 * A javax.inject Provider that builds a MediaSourceStateAggregator. It holds one Provider for each
 * constructor argument. Each get() pulls one value from every provider and passes them, in
 * parameter order, to newInstance. create() only wraps the providers, so nothing is resolved until
 * get() is called.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.buffer.ReadinessAwaiter;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source.SourceLifecycleListener;
import com.bitmovin.player.source3.SourceStore2;
import com.bitmovin.player.track.MediaTrackTranslator;
import com.bitmovin.player.track.TrackSelectionListener;
import javax.inject.Provider;


/**
 * Implements the raw Provider type; get() narrows the return type to MediaSourceStateAggregator.
 */
public final class MediaSourceStateAggregatorFactory implements Provider {
    /**
     * Supplies the sourceId argument. It is the only String dependency, so its position in the
     * call to newInstance is what gives it that meaning.
     */
    private final Provider<String> stringProvider;
    private final Provider<MainScopeProvider> scopeProvider;
    private final Provider<SourceStore2> storeProvider;
    private final Provider<Player2> exoPlayerProvider;
    private final Provider<SourceLifecycleListener> sourceStateListenerProvider;
    private final Provider<TrackSelectionListener> trackSelectionListenerProvider;
    private final Provider<ReadinessAwaiter> readinessAwaiterProvider;
    private final Provider<MediaTrackTranslator> mediaTrackTranslatorProvider;

    public MediaSourceStateAggregatorFactory(Provider<String> stringProvider, Provider<MainScopeProvider> scopeProvider, Provider<SourceStore2> storeProvider, Provider<Player2> exoPlayerProvider, Provider<SourceLifecycleListener> sourceStateListenerProvider, Provider<TrackSelectionListener> trackSelectionListenerProvider, Provider<ReadinessAwaiter> readinessAwaiterProvider, Provider<MediaTrackTranslator> mediaTrackTranslatorProvider) {
        this.stringProvider = stringProvider;
        this.scopeProvider = scopeProvider;
        this.storeProvider = storeProvider;
        this.exoPlayerProvider = exoPlayerProvider;
        this.sourceStateListenerProvider = sourceStateListenerProvider;
        this.trackSelectionListenerProvider = trackSelectionListenerProvider;
        this.readinessAwaiterProvider = readinessAwaiterProvider;
        this.mediaTrackTranslatorProvider = mediaTrackTranslatorProvider;
    }

    @Override
    public MediaSourceStateAggregator get() {
        return newInstance(this.stringProvider.get(), this.scopeProvider.get(), this.storeProvider.get(), this.exoPlayerProvider.get(), this.sourceStateListenerProvider.get(), this.trackSelectionListenerProvider.get(), this.readinessAwaiterProvider.get(), this.mediaTrackTranslatorProvider.get());
    }

    /**
     * Only stores the providers. No dependency is requested at this point, so a provider that
     * fails does so later, inside get().
     */
    public static MediaSourceStateAggregatorFactory create(Provider<String> stringProvider, Provider<MainScopeProvider> scopeProvider, Provider<SourceStore2> storeProvider, Provider<Player2> exoPlayerProvider, Provider<SourceLifecycleListener> sourceStateListenerProvider, Provider<TrackSelectionListener> trackSelectionListenerProvider, Provider<ReadinessAwaiter> readinessAwaiterProvider, Provider<MediaTrackTranslator> mediaTrackTranslatorProvider) {
        return new MediaSourceStateAggregatorFactory(stringProvider, scopeProvider, storeProvider, exoPlayerProvider, sourceStateListenerProvider, trackSelectionListenerProvider, readinessAwaiterProvider, mediaTrackTranslatorProvider);
    }

    /**
     * Builds an aggregator directly from already-resolved values, bypassing the providers. This
     * lets the same construction be used without injection.
     */
    public static MediaSourceStateAggregator newInstance(String sourceId, MainScopeProvider mainScopeProvider, SourceStore2 store, Player2 player, SourceLifecycleListener sourceStateListener, TrackSelectionListener trackSelectionListener, ReadinessAwaiter readinessAwaiter, MediaTrackTranslator mediaTrackTranslator) {
        return new MediaSourceStateAggregator(sourceId, mainScopeProvider, store, player, sourceStateListener, trackSelectionListener, readinessAwaiter, mediaTrackTranslator);
    }
}
