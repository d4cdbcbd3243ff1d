/*
 * Derives a NetworkClient from the player's PlayerConfig. get() resolves the config provider on
 * every call and passes the config to provideNetworkClient, which asks PlayerConfigFactory for the
 * client and throws NullPointerException rather than return null.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.source3.NetworkClient;

import java.util.Objects;
import javax.inject.Provider;


public final class NetworkClientProvider implements Provider<NetworkClient> {
    private final Provider<PlayerConfig> playerConfig;

    public NetworkClientProvider(Provider<PlayerConfig> playerConfig) {
        this.playerConfig = playerConfig;
    }

    @Override
    public NetworkClient get() {
        return provideNetworkClient(playerConfig.get());
    }

    public static NetworkClientProvider create(Provider<PlayerConfig> playerConfig) {
        return new NetworkClientProvider(playerConfig);
    }

    public static NetworkClient provideNetworkClient(PlayerConfig playerConfig) {
        // The client is held in the local worker only long enough for the null check.
        NetworkClient worker = PlayerConfigFactory.Companion.provideNetworkClient(playerConfig);
        Objects.requireNonNull(worker,"Cannot return null from a non-@Nullable @Provides method");
        return worker;
    }
}
