/*
 * Supplies the PlaybackController held by a PlaylistModule; get() forwards the module it was built
 * with to the static providePlaybackController, and create is the static route to the constructor.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.source.PlaybackController;
import javax.inject.Provider;

/**
 * get() calls getPlaybackController() on each use; this class caches nothing.
 */
public final class PlaybackControllerProvider implements Provider {
    private final PlaylistModule module;

    public PlaybackControllerProvider(PlaylistModule playlistModule) {
        this.module = playlistModule;
    }

    /**
     * A null from the module is not caught here; it reaches the caller unchanged.
     */
    public static PlaybackController providePlaybackController(PlaylistModule playlistModule) {
        return playlistModule.getPlaybackController();
    }

    @Override
    public PlaybackController get() {
        return providePlaybackController(this.module);
    }

    public static PlaybackControllerProvider create(PlaylistModule playlistModule) {
        return new PlaybackControllerProvider(playlistModule);
    }
}
