/*
 * javax.inject Provider that builds a new SourceLifecycle on each get() call. It takes the source
 * id, event emitter, store and source provider from the four injected providers.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source3.SourceStore2;
import javax.inject.Provider;

public final class SourceLifecycleFactory implements Provider {
    private final Provider<SourceEventEmitter> eventEmitterProvider;
    private final Provider<SourceProvider> sourceProviderProvider;
    private final Provider<String> sourceIdProvider;
    private final Provider<SourceStore2> storeProvider;

    /**
     * The provider order must match the SourceLifecycle constructor: id, emitter, store, source
     * provider.
     */
    public SourceLifecycleFactory(Provider<String> provider, Provider<SourceEventEmitter> provider2, Provider<SourceStore2> provider3, Provider<SourceProvider> provider4) {
        this.sourceIdProvider = provider;
        this.eventEmitterProvider = provider2;
        this.storeProvider = provider3;
        this.sourceProviderProvider = provider4;
    }

    public static SourceLifecycleFactory create(Provider<String> provider, Provider<SourceEventEmitter> provider2, Provider<SourceStore2> provider3, Provider<SourceProvider> provider4) {
        return new SourceLifecycleFactory(provider, provider2, provider3, provider4);
    }

    public static SourceLifecycle newInstance(String str, SourceEventEmitter sourceEventEmitter, SourceStore2 sourceStore2, SourceProvider sourceProvider) {
        return new SourceLifecycle(str, sourceEventEmitter, sourceStore2, sourceProvider);
    }

    @Override
    public SourceLifecycle get() {
        return newInstance(this.sourceIdProvider.get(), this.eventEmitterProvider.get(), this.storeProvider.get(), this.sourceProviderProvider.get());
    }
}
