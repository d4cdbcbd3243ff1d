package com.bitmovin.player.playlist2;

import com.bitmovin.player.api.playlist.PlaylistApi;

/**
 * Internal playlist management interface.
 */
public interface Playlist2 extends PlaylistApi {
}
