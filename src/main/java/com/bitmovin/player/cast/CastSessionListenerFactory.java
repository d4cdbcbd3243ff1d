package com.bitmovin.player.cast;

import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source3.PlaybackStore;

/**
 * Builds CastSessionListener2 instances from holders for the store, the player event emitter and
 * the cast event emitter.
 */
public final class CastSessionListenerFactory implements he.a_2<CastSessionListener2> {
    private final he.a_2<PlaybackStore> storeProvider;

    private final he.a_2<PlayerEventEmitter> eventEmitterProvider;

    private final he.a_2<CastEventEmitter> castMessagingServiceProvider;

    public CastSessionListenerFactory(he.a_2<PlaybackStore> storeProvider,
                                      he.a_2<PlayerEventEmitter> eventEmitterProvider,
                                      he.a_2<CastEventEmitter> castMessagingServiceProvider) {
        this.storeProvider = storeProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.castMessagingServiceProvider = castMessagingServiceProvider;
    }

    @Override
    public CastSessionListener2 get() {
        // Every call creates a new listener. A CastSessionListener2 does nothing until it is
        // registered with the cast framework.
        return newInstance(storeProvider.get(), eventEmitterProvider.get(), castMessagingServiceProvider.get());
    }

    public static CastSessionListenerFactory create(
            he.a_2<PlaybackStore> storeProvider,
            he.a_2<PlayerEventEmitter> eventEmitterProvider,
            he.a_2<CastEventEmitter> castMessagingServiceProvider) {
        return new CastSessionListenerFactory(storeProvider, eventEmitterProvider, castMessagingServiceProvider);
    }

    /**
     * Builds a listener directly from resolved dependencies, in the same order as its constructor.
     */
    public static CastSessionListener2 newInstance(
            PlaybackStore store,
            PlayerEventEmitter eventEmitter,
            CastEventEmitter castMessagingService) {
        return new CastSessionListener2(store, eventEmitter, castMessagingService);
    }
}
