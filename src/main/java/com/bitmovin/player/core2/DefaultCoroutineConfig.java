package com.bitmovin.player.core2;

import app.coroutines.q0_2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

/**
 * Each getter returns a field set once at construction, so all callers share the same three
 * instances.
 */
public final class DefaultCoroutineConfig implements CastQueues {
    private final MainCoroutineDispatcher dispatcher = MainDispatcherLoader.dispatcher;
    private final CoroutineDispatcher primaryScope;
    private final CoroutineDispatcher secondaryScope;

    public DefaultCoroutineConfig() {
        this.primaryScope = q0_2.a;
        this.secondaryScope = q0_2.b;
    }

    @Override // com.bitmovin.player.core2.CastQueues
    public MainCoroutineDispatcher getQueueA() {
        return this.dispatcher;
    }

    @Override // com.bitmovin.player.core2.CastQueues
    public CoroutineDispatcher getQueueB() {
        return this.primaryScope;
    }

    @Override // com.bitmovin.player.core2.CastQueues
    public CoroutineDispatcher getQueueC() {
        return this.secondaryScope;
    }
}
