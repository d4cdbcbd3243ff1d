/*
 * Store view that also exposes the registered PlayerStore.
 */
package com.bitmovin.player.source3;

public interface PlaybackStore extends PlayerStore2 {

    PlayerStore getPlayerStore();
}
