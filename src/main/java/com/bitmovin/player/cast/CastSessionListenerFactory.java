/*
 * get resolves all three providers on every call and passes their values to newInstance, which
 * calls the listener constructor in the same order; create only wraps the providers in a new
 * factory.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

/**
 * Builds CastConnectionListener instances from holders for the store, the player event emitter and
 * the cast event emitter.
 */
public final class CastSessionListenerFactory implements Provider<CastConnectionListener> {
    private final Provider<PlaybackStore> storeProvider;

    private final Provider<PlayerEventEmitter> eventEmitterProvider;

    private final Provider<CastEventEmitter> castMessagingServiceProvider;

    /**
     * The providers are stored without being called, so their values are taken at get time.
     */
    public CastSessionListenerFactory(Provider<PlaybackStore> storeProvider,
                                      Provider<PlayerEventEmitter> eventEmitterProvider,
                                      Provider<CastEventEmitter> castMessagingServiceProvider) {
        this.storeProvider = storeProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.castMessagingServiceProvider = castMessagingServiceProvider;
    }

    @Override
    public CastConnectionListener get() {
        // Every call creates a new listener. A CastConnectionListener does nothing until it is
        // registered with the cast framework.
        return newInstance(storeProvider.get(), eventEmitterProvider.get(), castMessagingServiceProvider.get());
    }

    public static CastSessionListenerFactory create(
            Provider<PlaybackStore> storeProvider,
            Provider<PlayerEventEmitter> eventEmitterProvider,
            Provider<CastEventEmitter> castMessagingServiceProvider) {
        return new CastSessionListenerFactory(storeProvider, eventEmitterProvider, castMessagingServiceProvider);
    }

    /**
     * Builds a listener directly from values that are already resolved, with no provider involved.
     */
    public static CastConnectionListener newInstance(
            PlaybackStore store,
            PlayerEventEmitter eventEmitter,
            CastEventEmitter castMessagingService) {
        return new CastConnectionListener(store, eventEmitter, castMessagingService);
    }
}
