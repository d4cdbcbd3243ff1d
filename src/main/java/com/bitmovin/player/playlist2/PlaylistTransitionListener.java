/*
 * Disposable callback that is told the previous and current source whenever the playlist moves
 * between sources.
 */
package com.bitmovin.player.playlist2;

import com.bitmovin.player.source.Disposable;
import com.bitmovin.player.source.PlayerSource;

public interface PlaylistTransitionListener extends Disposable {
  void onPlaylistTransition(PlayerSource previousSource, PlayerSource currentSource);
}
