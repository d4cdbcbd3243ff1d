/*
 * Provider that builds a new HandlerEventDispatcher on every get call, taking the handler from the
 * injected handler provider at that moment. The static create and newInstance methods build the
 * factory and the dispatcher directly.
 */
package com.bitmovin.player.events;

import android.os.Handler;
import javax.inject.Provider;

public final class HandlerEventDispatcherFactory implements Provider<HandlerEventDispatcher> {
    private final Provider<Handler> handlerProvider;

    public HandlerEventDispatcherFactory(Provider<Handler> handlerProvider) {
        this.handlerProvider = handlerProvider;
    }

    @Override
    public HandlerEventDispatcher get() {
        return newInstance(handlerProvider.get());
    }

    public static HandlerEventDispatcherFactory create(Provider<Handler> handlerProvider) {
        return new HandlerEventDispatcherFactory(handlerProvider);
    }

    public static HandlerEventDispatcher newInstance(Handler mainHandler) {
        return new HandlerEventDispatcher(mainHandler);
    }
}
