/*
 * Injection factory for TimeRangeBufferLevelProvider. It holds four providers, for the source id,
 * source store, time service and load control. On each get() it resolves all four and passes them
 * to the static createSource, which builds a fresh provider. The static create and createSource
 * let generated wiring build the factory or the product directly.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.buffer2.BufferLoadControl;
import com.bitmovin.player.source3.SourceStore2;
import com.bitmovin.player.time.TimeService;

import org.jetbrains.annotations.NotNull;
import javax.inject.Provider;

public final class TimeRangeBufferLevelProviderFactory implements Provider<TimeRangeBufferLevelProvider> {

    @NotNull
    private final Provider<BufferLoadControl> loadControlProvider;

    @NotNull
    private final Provider<SourceStore2> storeProvider;

    @NotNull
    private final Provider<String> sourceIdProvider;

    @NotNull
    private final Provider<TimeService> timeServiceProvider;

    /**
     * Only the providers are stored; nothing is resolved until get(), so dependencies that are not
     * ready yet can still be wired here.
     */
    public TimeRangeBufferLevelProviderFactory(@NotNull Provider<String> sourceIdProvider, @NotNull Provider<SourceStore2> storeProvider, @NotNull Provider<TimeService> timeServiceProvider, @NotNull Provider<BufferLoadControl> loadControlProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.storeProvider = storeProvider;
        this.timeServiceProvider = timeServiceProvider;
        this.loadControlProvider = loadControlProvider;
    }

    @Override // Provider
    @NotNull
    public TimeRangeBufferLevelProvider get() {
        // Every call resolves the providers in the order sourceId, store, timeService, loadControl
        // and returns a new instance, so callers should not expect a shared provider across calls.
        return createSource(this.sourceIdProvider.get(), this.storeProvider.get(), this.timeServiceProvider.get(), this.loadControlProvider.get());
    }

    @NotNull
    public static TimeRangeBufferLevelProviderFactory create(@NotNull Provider<String> sourceIdProvider, @NotNull Provider<SourceStore2> storeProvider, @NotNull Provider<TimeService> timeServiceProvider, @NotNull Provider<BufferLoadControl> loadControlProvider) {
        return new TimeRangeBufferLevelProviderFactory(sourceIdProvider, storeProvider, timeServiceProvider, loadControlProvider);
    }

    @NotNull
    public static TimeRangeBufferLevelProvider createSource(@NotNull String sourceId, @NotNull SourceStore2 store, @NotNull TimeService timeService, @NotNull BufferLoadControl loadControl) {
        // Bypasses the providers entirely; the null checks happen in the constructor it calls.
        return new TimeRangeBufferLevelProvider(sourceId, store, timeService, loadControl);
    }
}
