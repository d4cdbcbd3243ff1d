/*
 * Supplies DefaultBufferRangeUpdateService instances for dependency injection. The factory stores
 * six Providers, and get() resolves each one and hands the results to the static create, which
 * calls the service constructor. createProvider wraps six Providers into a new factory, while
 * create builds a service straight from ready values without any Provider. The factory keeps no
 * other state, so whether services share a dependency rests on how each given Provider is scoped.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.AppModule;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.SourceStore2;
import javax.inject.Provider;

/**
 * Each get builds a new DefaultBufferRangeUpdateService, reading all six providers at that moment.
 */
public final class DefaultBufferRangeUpdateServiceFactory implements Provider<DefaultBufferRangeUpdateService> {

    private final Provider<String> sourceIdProvider;
    private final Provider<SourceStore2> storeProvider;
    /**
     * Despite its name, this field supplies a MainScopeProvider. Likewise exoPlayerProvider
     * supplies a Player2 and rendererProvider an AppModule, so go by the type parameters.
     */
    private final Provider<MainScopeProvider> timeSourceProvider;
    private final Provider<DurationProvider> durationProviderSource;
    private final Provider<Player2> exoPlayerProvider;
    private final Provider<AppModule> rendererProvider;

    public DefaultBufferRangeUpdateServiceFactory(Provider<String> sourceIdProvider, Provider<SourceStore2> storeProvider, Provider<MainScopeProvider> timeSourceProvider, Provider<DurationProvider> durationProviderSource, Provider<Player2> exoPlayerProvider, Provider<AppModule> rendererProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.storeProvider = storeProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.durationProviderSource = durationProviderSource;
        this.exoPlayerProvider = exoPlayerProvider;
        this.rendererProvider = rendererProvider;
    }

    @Override
    public DefaultBufferRangeUpdateService get() {
        // Java evaluates these arguments left to right in constructor order. If any get throws, no
        // service is built and the exception reaches the caller.
        return create(sourceIdProvider.get(), storeProvider.get(), timeSourceProvider.get(), durationProviderSource.get(), exoPlayerProvider.get(), rendererProvider.get());
    }

    public static DefaultBufferRangeUpdateServiceFactory createProvider(Provider<String> sourceIdProvider, Provider<SourceStore2> storeProvider, Provider<MainScopeProvider> timeSourceProvider, Provider<DurationProvider> durationProviderSource, Provider<Player2> exoPlayerProvider, Provider<AppModule> rendererProvider) {
        return new DefaultBufferRangeUpdateServiceFactory(sourceIdProvider, storeProvider, timeSourceProvider, durationProviderSource, exoPlayerProvider, rendererProvider);
    }

    /**
     * Arguments are passed on in the same order the service constructor takes them: id, store,
     * MainScopeProvider, DurationProvider, player, AppModule.
     */
    public static DefaultBufferRangeUpdateService create(String sourceId, SourceStore2 store, MainScopeProvider timeSource, DurationProvider durationProviderSource, Player2 exoPlayer, AppModule renderer) {
        return new DefaultBufferRangeUpdateService(sourceId, store, timeSource, durationProviderSource, exoPlayer, renderer);
    }
}
