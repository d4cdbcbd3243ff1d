package com.bitmovin.player.time;

import com.bitmovin.player.source.Disposable;

/**
 * Live edge values in seconds, released through dispose.
 */
public interface CastTimeInfo extends Disposable {
    double getDistanceFromLiveEdge();

    double getMaxTimeShift();

    double getLiveEdgeTime();
}
