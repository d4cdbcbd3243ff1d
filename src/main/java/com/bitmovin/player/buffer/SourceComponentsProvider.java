package com.bitmovin.player.buffer;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.AppModule;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.SourceStore2;

/**
 * Each get builds a new DefaultBufferRangeUpdateService, reading all six providers at that moment.
 */
public final class SourceComponentsProvider implements he.a_2<DefaultBufferRangeUpdateService> {

    private final he.a_2<String> sourceIdProvider;
    private final he.a_2<SourceStore2> storeProvider;
    private final he.a_2<MainScopeProvider> timeSourceProvider;
    private final he.a_2<DurationProvider> durationProviderSource;
    private final he.a_2<Player2> exoPlayerProvider;
    private final he.a_2<AppModule> rendererProvider;

    public SourceComponentsProvider(he.a_2<String> sourceIdProvider, he.a_2<SourceStore2> storeProvider, he.a_2<MainScopeProvider> timeSourceProvider, he.a_2<DurationProvider> durationProviderSource, he.a_2<Player2> exoPlayerProvider, he.a_2<AppModule> rendererProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.storeProvider = storeProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.durationProviderSource = durationProviderSource;
        this.exoPlayerProvider = exoPlayerProvider;
        this.rendererProvider = rendererProvider;
    }

    @Override
    public DefaultBufferRangeUpdateService get() {
        return create(sourceIdProvider.get(), storeProvider.get(), timeSourceProvider.get(), durationProviderSource.get(), exoPlayerProvider.get(), rendererProvider.get());
    }

    public static SourceComponentsProvider createProvider(he.a_2<String> sourceIdProvider, he.a_2<SourceStore2> storeProvider, he.a_2<MainScopeProvider> timeSourceProvider, he.a_2<DurationProvider> durationProviderSource, he.a_2<Player2> exoPlayerProvider, he.a_2<AppModule> rendererProvider) {
        return new SourceComponentsProvider(sourceIdProvider, storeProvider, timeSourceProvider, durationProviderSource, exoPlayerProvider, rendererProvider);
    }

    /**
     * Arguments are passed on in the same order the service constructor takes them: id, store,
     * MainScopeProvider, DurationProvider, player, AppModule.
     */
    public static DefaultBufferRangeUpdateService create(String sourceId, SourceStore2 store, MainScopeProvider timeSource, DurationProvider durationProviderSource, Player2 exoPlayer, AppModule renderer) {
        return new DefaultBufferRangeUpdateService(sourceId, store, timeSource, durationProviderSource, exoPlayer, renderer);
    }
}
