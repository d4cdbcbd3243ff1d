package com.bitmovin.player.core2;

import app.coroutines.q0_2;
import app.coroutines.q1_2;

/**
 * Each getter returns a field set once at construction, so all callers share the same three
 * instances.
 */
public final class DefaultCoroutineConfig implements CastQueues {
    private final q1_2 dispatcher = kf.q_2.a;
    private final ff.z_2 primaryScope;
    private final ff.z_2 secondaryScope;

    public DefaultCoroutineConfig() {
        this.primaryScope = q0_2.a;
        this.secondaryScope = q0_2.b;
    }

    @Override // com.bitmovin.player.core2.CastQueues
    public q1_2 getQueueA() {
        return this.dispatcher;
    }

    @Override // com.bitmovin.player.core2.CastQueues
    public ff.z_2 getQueueB() {
        return this.primaryScope;
    }

    @Override // com.bitmovin.player.core2.CastQueues
    public ff.z_2 getQueueC() {
        return this.secondaryScope;
    }
}
