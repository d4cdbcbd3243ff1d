/*
 * Supplies StoreBufferApi instances for dependency injection. Each get() asks the PlayerStore2
 * provider for a store and wraps it in a new StoreBufferApi. The static helpers build either the
 * provider or the API directly, without an instance.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.source3.PlayerStore2;

import org.jetbrains.annotations.NotNull;
import javax.inject.Provider;

public final class BufferApiProvider implements Provider<StoreBufferApi> {

    @NotNull
    private final Provider<PlayerStore2> storeProvider;

    public BufferApiProvider(@NotNull Provider<PlayerStore2> storeProvider) {
        this.storeProvider = storeProvider;
    }

    @Override // Provider
    @NotNull
    public StoreBufferApi get() {
        // The store provider is resolved here on each call, not at construction, so the store is
        // looked up only when an API is requested.
        return createBufferApi(this.storeProvider.get());
    }

    @NotNull
    public static BufferApiProvider create(@NotNull Provider<PlayerStore2> storeProvider) {
        return new BufferApiProvider(storeProvider);
    }

    @NotNull
    public static StoreBufferApi createBufferApi(@NotNull PlayerStore2 store) {
        return new StoreBufferApi(store);
    }
}
