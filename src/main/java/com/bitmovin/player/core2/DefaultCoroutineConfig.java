/*
 * Bundles three coroutine dispatchers behind the CastQueues interface: the main-thread dispatcher,
 * the Default pool and the IO pool. All three are read once when the object is built, and the
 * getters return them unchanged, so every caller of one instance sees the same dispatchers.
 */
package com.bitmovin.player.core2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class DefaultCoroutineConfig implements CastQueues {
    /**
     * Taken from the main dispatcher that kotlinx.coroutines loads for the platform.
     */
    private final MainCoroutineDispatcher dispatcher = MainDispatcherLoader.dispatcher;
    private final CoroutineDispatcher primaryScope;
    private final CoroutineDispatcher secondaryScope;

    public DefaultCoroutineConfig() {
        this.primaryScope = Dispatchers.getDefault();
        this.secondaryScope = Dispatchers.getIO();
    }

    @Override // com.bitmovin.player.core2.CastQueues
    public MainCoroutineDispatcher getMain() {
        return this.dispatcher;
    }

    @Override // com.bitmovin.player.core2.CastQueues
    public CoroutineDispatcher getDefault() {
        return this.primaryScope;
    }

    @Override // com.bitmovin.player.core2.CastQueues
    public CoroutineDispatcher getIo() {
        return this.secondaryScope;
    }
}
