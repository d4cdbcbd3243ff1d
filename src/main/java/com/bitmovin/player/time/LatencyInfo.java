package com.bitmovin.player.time;

/**
 * Live timing values. The shown implementation returns 0 when no live source is found.
 */
public interface LatencyInfo {
    double getLiveLatency();

    double getLiveEdgeDistance();

    double getCurrentTime();
}
