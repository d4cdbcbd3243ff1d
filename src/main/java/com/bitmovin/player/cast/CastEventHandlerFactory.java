/*
 * Injection factory that builds a new CastEventHandler from the store and cast event emitter
 * providers on each get. Because the handler subscribes in its constructor, every get adds another
 * pair of subscriptions, and each pair needs its own dispose.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

public final class CastEventHandlerFactory implements Provider<CastEventHandler> {
    /**
     * The providers are resolved only inside get, not when the factory is constructed.
     */
    private final Provider<PlaybackStore> storeProvider;

    private final Provider<CastEventEmitter> castMessagingServiceProvider;

    public CastEventHandlerFactory(Provider<PlaybackStore> storeProvider,
                                   Provider<CastEventEmitter> castMessagingServiceProvider) {
        this.storeProvider = storeProvider;
        this.castMessagingServiceProvider = castMessagingServiceProvider;
    }

    @Override
    public CastEventHandler get() {
        return newInstance(storeProvider.get(), castMessagingServiceProvider.get());
    }

    public static CastEventHandlerFactory create(Provider<PlaybackStore> storeProvider,
                                                 Provider<CastEventEmitter> castMessagingServiceProvider) {
        return new CastEventHandlerFactory(storeProvider, castMessagingServiceProvider);
    }

    public static CastEventHandler newInstance(PlaybackStore store,
                                               CastEventEmitter castMessagingService) {
        return new CastEventHandler(store, castMessagingService);
    }
}
