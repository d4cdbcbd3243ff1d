/*
 * Provider that builds a SourceStoreImpl from a PlaybackStore provider and a SourceStore provider;
 * newInstance constructs directly without providers.
 */
package com.bitmovin.player.source3;

import javax.inject.Provider;


public final class SourceStoreImplFactory implements Provider {
    private final Provider<PlaybackStore> storeProvider;
    private final Provider<SourceStore> sourceStateProvider;

    public SourceStoreImplFactory(Provider<PlaybackStore> storeProvider,
            Provider<SourceStore> sourceStateProvider) {
        this.storeProvider = storeProvider;
        this.sourceStateProvider = sourceStateProvider;
    }

    @Override
    public SourceStoreImpl get() {
        // Pulls fresh values on every call, and each new instance registers its SourceStore again.
        return newInstance(storeProvider.get(), sourceStateProvider.get());
    }

    public static SourceStoreImplFactory create(Provider<PlaybackStore> storeProvider,
            Provider<SourceStore> sourceStateProvider) {
        return new SourceStoreImplFactory(storeProvider, sourceStateProvider);
    }

    public static SourceStoreImpl newInstance(PlaybackStore store, SourceStore sourceState) {
        return new SourceStoreImpl(store, sourceState);
    }
}
