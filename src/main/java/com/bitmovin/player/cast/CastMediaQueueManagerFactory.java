/*
 * Provider that builds a new CastMediaQueueManager on every get call, using the current values of
 * three injected providers; the static create and createInstance let callers build the factory or
 * a manager directly.
 */
package com.bitmovin.player.cast;

import com.google.android.gms.cast.framework.CastContext;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.SourceProvider;
import javax.inject.Provider;

public final class CastMediaQueueManagerFactory implements Provider {
    /**
     * Each of the three providers is queried again on every get call, so a manager receives
     * whatever its providers return at that moment.
     */
    private final Provider<CastContext> castContextProvider;
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<SourceProvider> sourceProviderProvider;

    public CastMediaQueueManagerFactory(Provider<CastContext> castContextProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<SourceProvider> sourceProviderProvider) {
        this.castContextProvider = castContextProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceProviderProvider = sourceProviderProvider;
    }

    @Override
    public CastMediaQueueManager get() {
        // Every call builds a fresh manager that registers its own event handlers in its
        // constructor. Each instance therefore needs its own destroy call to remove them.
        return createInstance(this.castContextProvider.get(), this.eventEmitterProvider.get(), this.sourceProviderProvider.get());
    }

    public static CastMediaQueueManagerFactory create(Provider<CastContext> castContextProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<SourceProvider> sourceProviderProvider) {
        return new CastMediaQueueManagerFactory(castContextProvider, eventEmitterProvider, sourceProviderProvider);
    }

    public static CastMediaQueueManager createInstance(CastContext castContext, PlayerEventEmitter eventEmitter, SourceProvider sourceProvider) {
        return new CastMediaQueueManager(castContext, eventEmitter, sourceProvider);
    }
}
