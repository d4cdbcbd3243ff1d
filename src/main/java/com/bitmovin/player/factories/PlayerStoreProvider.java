/*
 * Builds the PlayerStore from a PlayerConfig and a PlaylistConfig, both resolved through
 * providers. get() resolves the player config first and the playlist config second, then
 * provideStore asks PlayerStoreFactory for the store and throws NullPointerException if it gets
 * null. No instance is kept, so each get() repeats the whole chain.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.source3.PlayerStore;

import java.util.Objects;
import javax.inject.Provider;


public final class PlayerStoreProvider implements Provider<PlayerStore> {
    private final Provider<PlayerConfig> playerConfig;
    private final Provider<PlaylistConfig> playlistConfig;

    public PlayerStoreProvider(
            Provider<PlayerConfig> playerConfig,
            Provider<PlaylistConfig> playlistConfig) {
        this.playerConfig = playerConfig;
        this.playlistConfig = playlistConfig;
    }

    @Override
    public PlayerStore get() {
        return provideStore(playerConfig.get(), playlistConfig.get());
    }

    public static PlayerStoreProvider create(Provider<PlayerConfig> playerConfig,
                                                    Provider<PlaylistConfig> playlistConfig) {
        return new PlayerStoreProvider(playerConfig, playlistConfig);
    }

    /**
     * Being static, this can build a store from configs already in hand, with no provider objects
     * involved.
     */
    public static PlayerStore provideStore(PlayerConfig playerConfig, PlaylistConfig playlistConfig) {
        PlayerStore playerStore = PlayerStoreFactory.Companion.provideStore(playerConfig, playlistConfig);
        Objects.requireNonNull(playerStore,"Cannot return null from a non-@Nullable @Provides method");
        return playerStore;
    }

}
