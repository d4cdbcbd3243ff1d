package com.bitmovin.player.cast;

import com.google.android.gms.cast.framework.CastContext;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.SourceProvider;

/**
 * Provider-based factory. Each get() resolves all three providers and builds a new manager.
 */
public final class CastSourceManagerFactory implements he.a_2 {
    private final he.a_2<CastContext> castContextProvider;
    private final he.a_2<PlayerEventEmitter> eventEmitterProvider;
    private final he.a_2<SourceProvider> sourceProviderProvider;

    public CastSourceManagerFactory(he.a_2<CastContext> castContextProvider, he.a_2<PlayerEventEmitter> eventEmitterProvider, he.a_2<SourceProvider> sourceProviderProvider) {
        this.castContextProvider = castContextProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceProviderProvider = sourceProviderProvider;
    }

    @Override
    public CastMediaQueueManager get() {
        // Every new manager subscribes to cast events and syncs on construction, so repeated get()
        // calls yield independent subscribers.
        return createInstance(this.castContextProvider.get(), this.eventEmitterProvider.get(), this.sourceProviderProvider.get());
    }

    public static CastSourceManagerFactory create(he.a_2<CastContext> castContextProvider, he.a_2<PlayerEventEmitter> eventEmitterProvider, he.a_2<SourceProvider> sourceProviderProvider) {
        return new CastSourceManagerFactory(castContextProvider, eventEmitterProvider, sourceProviderProvider);
    }

    /**
     * Builds directly from instances, without going through the providers.
     */
    public static CastMediaQueueManager createInstance(CastContext castContext, PlayerEventEmitter eventEmitter, SourceProvider sourceProvider) {
        return new CastMediaQueueManager(castContext, eventEmitter, sourceProvider);
    }
}
