/*
 * Contract for a disposable playlist of PlayerSource items that can be appended, inserted at an
 * index, listed, and observed by a PlaylistComponent.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.di.PlaylistComponent;

import java.util.List;

public interface PlaylistManager extends Disposable {
    void addItem(PlayerSource playerSource);

    void insertItem(PlayerSource playerSource, int index);

    void addListener(PlaylistComponent playlistComponent);

    List<PlayerSource> getItems();
}
