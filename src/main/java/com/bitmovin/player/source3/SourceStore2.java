/*
 * Playback store view that also exposes one SourceStore.
 */
package com.bitmovin.player.source3;

public interface SourceStore2 extends PlaybackStore {

    SourceStore getSourceStore();
}
