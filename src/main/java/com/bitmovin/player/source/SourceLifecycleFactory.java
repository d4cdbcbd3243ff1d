package com.bitmovin.player.source;

import com.bitmovin.player.events.SourceEventEmitter;
import com.bitmovin.player.source3.SourceStore2;

/**
 * Each get() builds a new SourceLifecycle. The source id comes from its own provider, so each
 * instance is bound to whatever id that provider returns at that moment.
 */
public final class SourceLifecycleFactory implements he.a_2 {
    private final he.a_2<SourceEventEmitter> eventEmitterProvider;
    private final he.a_2<SourceProvider> sourceProviderProvider;
    private final he.a_2<String> sourceIdProvider;
    private final he.a_2<SourceStore2> storeProvider;

    public SourceLifecycleFactory(he.a_2<String> provider, he.a_2<SourceEventEmitter> provider2, he.a_2<SourceStore2> provider3, he.a_2<SourceProvider> provider4) {
        this.sourceIdProvider = provider;
        this.eventEmitterProvider = provider2;
        this.storeProvider = provider3;
        this.sourceProviderProvider = provider4;
    }

    public static SourceLifecycleFactory create(he.a_2<String> provider, he.a_2<SourceEventEmitter> provider2, he.a_2<SourceStore2> provider3, he.a_2<SourceProvider> provider4) {
        return new SourceLifecycleFactory(provider, provider2, provider3, provider4);
    }

    public static SourceLifecycle newInstance(String str, SourceEventEmitter sourceEventEmitter, SourceStore2 sourceStore2, SourceProvider sourceProvider) {
        return new SourceLifecycle(str, sourceEventEmitter, sourceStore2, sourceProvider);
    }

    @Override
    public SourceLifecycle get() {
        // The argument order must match the SourceLifecycle constructor: id, emitter, store,
        // source provider.
        return newInstance(this.sourceIdProvider.get(), this.eventEmitterProvider.get(), this.storeProvider.get(), this.sourceProviderProvider.get());
    }
}
