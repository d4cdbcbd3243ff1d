package com.bitmovin.player.cast;

import com.bitmovin.player.source3.PlaybackStore;

/**
 * Builds CastEventHandler instances from holders for the store and the cast event emitter.
 */
public final class CastEventHandlerFactory implements he.a_2<CastEventHandler> {
    private final he.a_2<PlaybackStore> storeProvider;

    private final he.a_2<CastEventEmitter> castMessagingServiceProvider;

    public CastEventHandlerFactory(he.a_2<PlaybackStore> storeProvider,
                                   he.a_2<CastEventEmitter> castMessagingServiceProvider) {
        this.storeProvider = storeProvider;
        this.castMessagingServiceProvider = castMessagingServiceProvider;
    }

    @Override
    public CastEventHandler get() {
        // Each new handler subscribes right away, so every instance must be disposed on its own.
        return newInstance(storeProvider.get(), castMessagingServiceProvider.get());
    }

    public static CastEventHandlerFactory create(he.a_2<PlaybackStore> storeProvider,
                                                 he.a_2<CastEventEmitter> castMessagingServiceProvider) {
        return new CastEventHandlerFactory(storeProvider, castMessagingServiceProvider);
    }

    public static CastEventHandler newInstance(PlaybackStore store,
                                               CastEventEmitter castMessagingService) {
        return new CastEventHandler(store, castMessagingService);
    }
}
