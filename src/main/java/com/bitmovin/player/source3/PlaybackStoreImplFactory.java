/*
 * Provider that builds a PlaybackStoreImpl from a store provider and a PlayerStore provider;
 * newInstance bypasses the providers for direct construction.
 */
package com.bitmovin.player.source3;

import javax.inject.Provider;


public final class PlaybackStoreImplFactory implements Provider {
    private final Provider<PlayerStore2> storeProvider;
    private final Provider<PlayerStore> playbackStateProvider;

    public PlaybackStoreImplFactory(Provider<PlayerStore2> storeProvider, Provider<PlayerStore> playbackStateProvider) {
        this.storeProvider = storeProvider;
        this.playbackStateProvider = playbackStateProvider;
    }

    @Override
    public PlaybackStoreImpl get() {
        // Pulls fresh values from both providers on every call, and each new instance registers
        // its PlayerStore again.
        return newInstance(storeProvider.get(), playbackStateProvider.get());
    }

    public static PlaybackStoreImplFactory create(Provider<PlayerStore2> storeProvider,
            Provider<PlayerStore> playbackStateProvider) {
        return new PlaybackStoreImplFactory(storeProvider, playbackStateProvider);
    }

    public static PlaybackStoreImpl newInstance(PlayerStore2 store, PlayerStore playbackState) {
        return new PlaybackStoreImpl(store, playbackState);
    }
}
