package com.bitmovin.player.factories;

import com.bitmovin.player.cast.CastController;
import javax.inject.Provider;

/**
 * Each get() calls getCastController() again; nothing is cached here.
 */
public final class CastControllerProvider implements Provider {
    private final PlaylistModule module;

    public CastControllerProvider(PlaylistModule playlistModule) {
        this.module = playlistModule;
    }

    public static CastController provideDispatcher(PlaylistModule playlistModule) {
        return playlistModule.getCastController();
    }

    @Override
    public CastController get() {
        return provideDispatcher(this.module);
    }

    public static CastControllerProvider create(PlaylistModule playlistModule) {
        return new CastControllerProvider(playlistModule);
    }
}
