package com.bitmovin.player.time;

import com.bitmovin.player.source.Disposable;

/**
 * Seeks to the live edge and is released through dispose.
 */
public interface LiveEdgeSeeker extends Disposable {
    void seekToLiveEdge();
}
