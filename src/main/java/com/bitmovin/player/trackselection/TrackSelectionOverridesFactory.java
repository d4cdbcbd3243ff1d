/*
 * Dependency-injection provider that builds a new TrackSelectionOverrides on each get call. It
 * takes the store and the source provider from their own providers at that moment rather than at
 * construction. create and newInstance are static shortcuts for the same construction.
 */
package com.bitmovin.player.trackselection;

import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlayerStore2;
import javax.inject.Provider;

public final class TrackSelectionOverridesFactory implements Provider {
    private final Provider<PlayerStore2> storeProvider;
    private final Provider<SourceProvider> sourceProvider;

    public TrackSelectionOverridesFactory(Provider<PlayerStore2> storeProvider, Provider<SourceProvider> sourceProvider) {
        this.storeProvider = storeProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public TrackSelectionOverrides get() {
        // Each call yields a distinct instance; nothing is cached here.
        return newInstance(this.storeProvider.get(), this.sourceProvider.get());
    }

    public static TrackSelectionOverridesFactory create(Provider<PlayerStore2> storeProvider, Provider<SourceProvider> sourceProvider) {
        return new TrackSelectionOverridesFactory(storeProvider, sourceProvider);
    }

    public static TrackSelectionOverrides newInstance(PlayerStore2 store, SourceProvider sourceProvider) {
        return new TrackSelectionOverrides(store, sourceProvider);
    }
}
