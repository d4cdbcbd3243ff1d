package com.bitmovin.player.factories;

import com.bitmovin.player.source.CastPlayer;
import javax.inject.Provider;

/**
 * Each get() calls getCastPlayer() again; nothing is cached here.
 */
public final class ConnectorProvider implements Provider {
    private final PlaylistModule module;

    public ConnectorProvider(PlaylistModule playlistModule) {
        this.module = playlistModule;
    }

    public static CastPlayer provideConnector(PlaylistModule playlistModule) {
        return playlistModule.getCastPlayer();
    }

    @Override
    public CastPlayer get() {
        return provideConnector(this.module);
    }

    public static ConnectorProvider create(PlaylistModule playlistModule) {
        return new ConnectorProvider(playlistModule);
    }
}
