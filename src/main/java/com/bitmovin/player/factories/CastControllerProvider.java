/*
 * Supplies the PlaylistModule's cast controller to injection: get() passes the stored module to
 * the static provideCastController, and create only wraps the constructor.
 */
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

    /**
     * No null check, so whatever the module returns, null included, passes through to the caller.
     */
    public static CastController provideCastController(PlaylistModule playlistModule) {
        return playlistModule.getCastController();
    }

    @Override
    public CastController get() {
        return provideCastController(this.module);
    }

    public static CastControllerProvider create(PlaylistModule playlistModule) {
        return new CastControllerProvider(playlistModule);
    }
}
