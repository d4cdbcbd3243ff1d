/*
 * Declares the dependency-injection component for a playlist, built from a PlaylistConfig,
 * exposing its event source, playlist manager and per-source component factory.
 */
package com.bitmovin.player.di;

import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.source.PlayerApi;
import com.bitmovin.player.source.PlaylistManager;

public interface PlaylistComponent {

    public interface PlaylistComponentFactory {
        PlaylistComponent createPlaylistComponent(PlaylistConfig playlistConfig);
    }

    PlayerApi getEventSource();

    PlaylistManager getPlaylistState();

    SourceComponent.SourceComponentFactory getSourceFactory();
}
