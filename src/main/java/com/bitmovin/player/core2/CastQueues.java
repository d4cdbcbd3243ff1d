package com.bitmovin.player.core2;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Three accessors share one return type, so callers choose a queue by method, not by argument.
 */
public interface CastQueues {
    CoroutineDispatcher getFirstQueue();

    CoroutineDispatcher getSecondQueue();

    CoroutineDispatcher getThirdQueue();
}
