package com.bitmovin.player.buffer;

import com.bitmovin.player.buffer2.BufferLoadControl;
import com.bitmovin.player.source3.SourceStore2;
import com.bitmovin.player.time.TimeService;

import org.jetbrains.annotations.NotNull;

/**
 * Pulls all four dependencies fresh on each get(), so every call yields a new provider bound to
 * whatever source id the id provider returns at that moment.
 */
public final class TimeRangeBufferLevelProviderFactory implements he.a_2<TimeRangeBufferLevelProvider> {

    @NotNull
    private final he.a_2<BufferLoadControl> loadControlProvider;

    @NotNull
    private final he.a_2<SourceStore2> storeProvider;

    @NotNull
    private final he.a_2<String> sourceIdProvider;

    @NotNull
    private final he.a_2<TimeService> timeServiceProvider;

    public TimeRangeBufferLevelProviderFactory(@NotNull he.a_2<String> sourceIdProvider, @NotNull he.a_2<SourceStore2> storeProvider, @NotNull he.a_2<TimeService> timeServiceProvider, @NotNull he.a_2<BufferLoadControl> loadControlProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.storeProvider = storeProvider;
        this.timeServiceProvider = timeServiceProvider;
        this.loadControlProvider = loadControlProvider;
    }

    @Override // he.a_2
    @NotNull
    public TimeRangeBufferLevelProvider get() {
        return createSource(this.sourceIdProvider.get(), this.storeProvider.get(), this.timeServiceProvider.get(), this.loadControlProvider.get());
    }

    @NotNull
    public static TimeRangeBufferLevelProviderFactory create(@NotNull he.a_2<String> sourceIdProvider, @NotNull he.a_2<SourceStore2> storeProvider, @NotNull he.a_2<TimeService> timeServiceProvider, @NotNull he.a_2<BufferLoadControl> loadControlProvider) {
        return new TimeRangeBufferLevelProviderFactory(sourceIdProvider, storeProvider, timeServiceProvider, loadControlProvider);
    }

    /**
     * Argument order is sourceId, store, timeService, loadControl, matching the constructor. get()
     * passes its providers' values in this same order.
     */
    @NotNull
    public static TimeRangeBufferLevelProvider createSource(@NotNull String sourceId, @NotNull SourceStore2 store, @NotNull TimeService timeService, @NotNull BufferLoadControl loadControl) {
        return new TimeRangeBufferLevelProvider(sourceId, store, timeService, loadControl);
    }
}
