package com.bitmovin.player.events;

import android.os.Handler;

/**
 * Each get() builds a new dispatcher with the handler the provider returns at that call. Nothing
 * is cached.
 */
public final class ExtendedEventDispatcherFactory implements he.a_2<ExtendedEventDispatcher> {
    private final he.a_2<Handler> handlerProvider;

    public ExtendedEventDispatcherFactory(he.a_2<Handler> handlerProvider) {
        this.handlerProvider = handlerProvider;
    }

    @Override
    public ExtendedEventDispatcher get() {
        return newInstance(handlerProvider.get());
    }

    public static ExtendedEventDispatcherFactory create(he.a_2<Handler> handlerProvider) {
        return new ExtendedEventDispatcherFactory(handlerProvider);
    }

    /**
     * Skips the provider; the caller supplies the handler directly.
     */
    public static ExtendedEventDispatcher newInstance(Handler mainHandler) {
        return new ExtendedEventDispatcher(mainHandler);
    }
}
