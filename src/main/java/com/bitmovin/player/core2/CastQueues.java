package com.bitmovin.player.core2;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The dispatchers coroutines run on: the main thread, the default pool and the IO pool. Three
 * accessors share one return type, so callers choose a queue by method, not by argument.
 */
public interface CastQueues {
    CoroutineDispatcher getMain();

    CoroutineDispatcher getDefault();

    CoroutineDispatcher getIo();
}
