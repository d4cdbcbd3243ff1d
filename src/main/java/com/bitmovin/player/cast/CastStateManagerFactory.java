/*
 * Supplies CastStateManager instances for dependency injection. The constructor stores five
 * Providers, and get() resolves all of them and passes the results to newInstance, which calls the
 * CastStateManager constructor. create builds the factory statically from the same five Providers,
 * and newInstance builds a manager from ready values without any Provider. The factory keeps
 * nothing between calls, so each get() returns a new manager.
 */
package com.bitmovin.player.cast;

import android.os.Handler;

import com.bitmovin.player.events.PlayerEventEmitter;
import com.google.android.gms.cast.framework.CastContext;
import javax.inject.Provider;

/**
 * Builds a new CastStateManager per get(). eventEmitterProvider supplies the RemoteClientCallback,
 * not an emitter; the two PlayerEventEmitter providers are playerProvider and queueProvider.
 */
public final class CastStateManagerFactory implements Provider<CastStateManager> {
    private final Provider<CastContext> contextProvider;
    private final Provider<Handler> handlerProvider;
    private final Provider<PlayerEventEmitter> playerProvider;
    private final Provider<PlayerEventEmitter> queueProvider;
    private final Provider<RemoteClientCallback> eventEmitterProvider;

    /**
     * Parameter order differs from field order. provider3 feeds the first emitter argument and
     * provider4 the second; both have the same type, so swapping them still compiles.
     */
    public CastStateManagerFactory(Provider<CastContext> provider, Provider<RemoteClientCallback> provider2, Provider<PlayerEventEmitter> provider3, Provider<PlayerEventEmitter> provider4, Provider<Handler> provider5) {
        this.contextProvider = provider;
        this.eventEmitterProvider = provider2;
        this.playerProvider = provider3;
        this.queueProvider = provider4;
        this.handlerProvider = provider5;
    }

    @Override
    public CastStateManager get() {
        CastContext castContext = this.contextProvider.get();
        RemoteClientCallback remoteClientCallback = this.eventEmitterProvider.get();
        // playerEventEmitter comes from playerProvider and goes third to newInstance, while
        // playerEventEmitter2 comes from queueProvider and goes fourth. These two lines are where
        // the two emitter slots keep their order.
        PlayerEventEmitter playerEventEmitter = this.playerProvider.get();
        PlayerEventEmitter playerEventEmitter2 = this.queueProvider.get();
        Handler handler = this.handlerProvider.get();
        return newInstance(castContext, remoteClientCallback, playerEventEmitter, playerEventEmitter2, handler);
    }

    public static CastStateManagerFactory create(Provider<CastContext> provider, Provider<RemoteClientCallback> provider2, Provider<PlayerEventEmitter> provider3, Provider<PlayerEventEmitter> provider4, Provider<Handler> provider5) {
        return new CastStateManagerFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * The parameter order here is context, callback, emitter, emitter, handler. This is also the
     * order of create and of the factory constructor, but not the field order, where
     * handlerProvider comes second.
     */
    public static CastStateManager newInstance(CastContext castContext, RemoteClientCallback remoteClientCallback, PlayerEventEmitter playerEventEmitter, PlayerEventEmitter playerEventEmitter2, Handler handler) {
        return new CastStateManager(castContext, remoteClientCallback, playerEventEmitter, playerEventEmitter2, handler);
    }
}
