/*
 * Injection factory that reads the cast playback controller from a PlaylistModule on every get().
 * No null check is added here, so whatever the module returns is passed on unchanged.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.cast.CastPlaybackController;
import javax.inject.Provider;

public final class CastPlaybackControllerProvider implements Provider {
    private final PlaylistModule module;

    public CastPlaybackControllerProvider(PlaylistModule playlistModule) {
        this.module = playlistModule;
    }

    /**
     * The static form serves callers that already hold the module, with no factory instance
     * needed.
     */
    public static CastPlaybackController provideCastPlaybackController(PlaylistModule playlistModule) {
        return playlistModule.getCastPlaybackController();
    }

    @Override
    public CastPlaybackController get() {
        return provideCastPlaybackController(this.module);
    }

    public static CastPlaybackControllerProvider create(PlaylistModule playlistModule) {
        return new CastPlaybackControllerProvider(playlistModule);
    }
}
