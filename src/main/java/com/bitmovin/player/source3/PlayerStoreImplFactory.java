/*
 * Provider that builds a PlayerStoreImpl from a StateStore provider and a NetworkClient provider;
 * newInstance constructs directly without providers.
 */
package com.bitmovin.player.source3;

import javax.inject.Provider;


public final class PlayerStoreImplFactory implements Provider {
    private final Provider<StateStore> storeProvider;
    private final Provider<NetworkClient> playerStateProvider;

    public PlayerStoreImplFactory(Provider<StateStore> storeProvider, Provider<NetworkClient> playerStateProvider) {
        this.storeProvider = storeProvider;
        this.playerStateProvider = playerStateProvider;
    }

    @Override
    public PlayerStoreImpl get() {
        // Pulls fresh values on every call, and each new instance registers its NetworkClient
        // again.
        return newInstance(storeProvider.get(), playerStateProvider.get());
    }

    public static PlayerStoreImplFactory create(Provider<StateStore> storeProvider,
            Provider<NetworkClient> playerStateProvider) {
        return new PlayerStoreImplFactory(storeProvider, playerStateProvider);
    }

    public static PlayerStoreImpl newInstance(StateStore store, NetworkClient playerState) {
        return new PlayerStoreImpl(store, playerState);
    }
}
