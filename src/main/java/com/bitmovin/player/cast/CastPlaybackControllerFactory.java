package com.bitmovin.player.cast;

import android.os.Handler;

import com.bitmovin.player.events.PlayerEventEmitter;
import com.google.android.gms.cast.framework.CastContext;

/**
 * Builds a new CastStateManager per get(). eventEmitterProvider supplies the RemoteClientCallback,
 * not an emitter; the two PlayerEventEmitter providers are playerProvider and queueProvider.
 */
public final class CastPlaybackControllerFactory implements he.a_2<CastStateManager> {
    private final he.a_2<CastContext> contextProvider;
    private final he.a_2<Handler> handlerProvider;
    private final he.a_2<PlayerEventEmitter> playerProvider;
    private final he.a_2<PlayerEventEmitter> queueProvider;
    private final he.a_2<RemoteClientCallback> eventEmitterProvider;

    /**
     * Parameter order differs from field order. provider3 feeds the first emitter argument and
     * provider4 the second; both have the same type, so swapping them still compiles.
     */
    public CastPlaybackControllerFactory(he.a_2<CastContext> provider, he.a_2<RemoteClientCallback> provider2, he.a_2<PlayerEventEmitter> provider3, he.a_2<PlayerEventEmitter> provider4, he.a_2<Handler> provider5) {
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
        PlayerEventEmitter playerEventEmitter = this.playerProvider.get();
        PlayerEventEmitter playerEventEmitter2 = this.queueProvider.get();
        Handler handler = this.handlerProvider.get();
        return newInstance(castContext, remoteClientCallback, playerEventEmitter, playerEventEmitter2, handler);
    }

    public static CastPlaybackControllerFactory create(he.a_2<CastContext> provider, he.a_2<RemoteClientCallback> provider2, he.a_2<PlayerEventEmitter> provider3, he.a_2<PlayerEventEmitter> provider4, he.a_2<Handler> provider5) {
        return new CastPlaybackControllerFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static CastStateManager newInstance(CastContext castContext, RemoteClientCallback remoteClientCallback, PlayerEventEmitter playerEventEmitter, PlayerEventEmitter playerEventEmitter2, Handler handler) {
        return new CastStateManager(castContext, remoteClientCallback, playerEventEmitter, playerEventEmitter2, handler);
    }
}
