/*
 * Supplies the PlaylistModule's cast player to injection; get() and direct callers both go through
 * the static provideCastPlayer, and create only wraps the constructor.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.source.CastPlayer;
import javax.inject.Provider;

/**
 * Each get() calls getCastPlayer() again; nothing is cached here.
 */
public final class CastPlayerProvider implements Provider {
    private final PlaylistModule module;

    public CastPlayerProvider(PlaylistModule playlistModule) {
        this.module = playlistModule;
    }

    /**
     * Returns the module's value as is, without a null check.
     */
    public static CastPlayer provideCastPlayer(PlaylistModule playlistModule) {
        return playlistModule.getCastPlayer();
    }

    @Override
    public CastPlayer get() {
        return provideCastPlayer(this.module);
    }

    public static CastPlayerProvider create(PlaylistModule playlistModule) {
        return new CastPlayerProvider(playlistModule);
    }
}
