package com.bitmovin.player.core2;

/**
 * Three accessors share one return type, so callers choose a queue by method, not by argument.
 */
public interface CastQueues {
    ff.z_2 getFirstQueue();

    ff.z_2 getSecondQueue();

    ff.z_2 getThirdQueue();
}
