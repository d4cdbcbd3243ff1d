/*
 * Injection provider for StoreBufferLevelProvider: each get resolves a SourceStore2 and a
 * TimeRangeBufferLevelProvider and builds a new instance from them.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.source3.SourceStore2;
import javax.inject.Provider;

public final class StoreBufferLevelProviderFactory implements Provider<StoreBufferLevelProvider> {

    private final Provider<SourceStore2> storeProvider;
    private final Provider<TimeRangeBufferLevelProvider> localProvider;

    public StoreBufferLevelProviderFactory(Provider<SourceStore2> storeProvider, Provider<TimeRangeBufferLevelProvider> localProvider) {
        this.storeProvider = storeProvider;
        this.localProvider = localProvider;
    }

    @Override
    public StoreBufferLevelProvider get() {
        return create(storeProvider.get(), localProvider.get());
    }

    public static StoreBufferLevelProviderFactory createProvider(Provider<SourceStore2> storeProvider, Provider<TimeRangeBufferLevelProvider> localProvider) {
        return new StoreBufferLevelProviderFactory(storeProvider, localProvider);
    }

    /**
     * The store comes first and the local provider second, matching the StoreBufferLevelProvider
     * constructor; the store's connection state decides whether the local provider is consulted at
     * all.
     */
    public static StoreBufferLevelProvider create(SourceStore2 store, TimeRangeBufferLevelProvider localBufferLevelProvider) {
        return new StoreBufferLevelProvider(store, localBufferLevelProvider);
    }
}
