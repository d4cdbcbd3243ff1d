package com.bitmovin.player.buffer;

import com.bitmovin.player.source3.SourceStore2;

/**
 * Each get builds a new provider from the store and time-range provider returned at that moment.
 */
public final class StoreBufferLevelProviderFactory implements he.a_2<StoreBufferLevelProvider> {

    private final he.a_2<SourceStore2> storeProvider;
    private final he.a_2<TimeRangeBufferLevelProvider> localProvider;

    public StoreBufferLevelProviderFactory(he.a_2<SourceStore2> storeProvider, he.a_2<TimeRangeBufferLevelProvider> localProvider) {
        this.storeProvider = storeProvider;
        this.localProvider = localProvider;
    }

    @Override
    public StoreBufferLevelProvider get() {
        return create(storeProvider.get(), localProvider.get());
    }

    public static StoreBufferLevelProviderFactory createProvider(he.a_2<SourceStore2> storeProvider, he.a_2<TimeRangeBufferLevelProvider> localProvider) {
        return new StoreBufferLevelProviderFactory(storeProvider, localProvider);
    }

    /**
     * The store comes first, matching the provider constructor.
     */
    public static StoreBufferLevelProvider create(SourceStore2 store, TimeRangeBufferLevelProvider localBufferLevelProvider) {
        return new StoreBufferLevelProvider(store, localBufferLevelProvider);
    }
}
