package com.bitmovin.player.events;

import android.os.Handler;

/**
 * Each get() builds a new dispatcher with the handler the provider returns at that call. Nothing
 * is cached.
 */
public final class HandlerEventDispatcherFactory implements he.a_2<HandlerEventDispatcher> {
    private final he.a_2<Handler> handlerProvider;

    public HandlerEventDispatcherFactory(he.a_2<Handler> handlerProvider) {
        this.handlerProvider = handlerProvider;
    }

    @Override
    public HandlerEventDispatcher get() {
        return newInstance(handlerProvider.get());
    }

    public static HandlerEventDispatcherFactory create(he.a_2<Handler> handlerProvider) {
        return new HandlerEventDispatcherFactory(handlerProvider);
    }

    /**
     * Skips the provider; the caller supplies the handler directly.
     */
    public static HandlerEventDispatcher newInstance(Handler mainHandler) {
        return new HandlerEventDispatcher(mainHandler);
    }
}
