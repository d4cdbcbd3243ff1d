/*
 * Provider that builds a new ExtendedEventDispatcher on every get call, taking the handler from
 * the injected handler provider at that moment. The static create and newInstance methods build
 * the factory and the dispatcher directly.
 */
package com.bitmovin.player.events;

import android.os.Handler;
import javax.inject.Provider;

public final class ExtendedEventDispatcherFactory implements Provider<ExtendedEventDispatcher> {
    private final Provider<Handler> handlerProvider;

    public ExtendedEventDispatcherFactory(Provider<Handler> handlerProvider) {
        this.handlerProvider = handlerProvider;
    }

    @Override
    public ExtendedEventDispatcher get() {
        return newInstance(handlerProvider.get());
    }

    public static ExtendedEventDispatcherFactory create(Provider<Handler> handlerProvider) {
        return new ExtendedEventDispatcherFactory(handlerProvider);
    }

    public static ExtendedEventDispatcher newInstance(Handler mainHandler) {
        return new ExtendedEventDispatcher(mainHandler);
    }
}
