package com.bitmovin.player.buffer;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.source2.CompositeLoaderFactory;
import com.bitmovin.player.time.DurationService;

/**
 * Each get builds a new provider from the source id, duration service, loader factory and player
 * its providers return at that moment.
 */
public final class SourceDurationProviderFactory implements he.a_2<SourceDurationProvider> {

    private final he.a_2<String> sourceIdProvider;
    private final he.a_2<DurationService> durationServiceProvider;
    private final he.a_2<CompositeLoaderFactory> loaderFactoryProvider;
    private final he.a_2<Player2> exoPlayerProvider;

    public SourceDurationProviderFactory(he.a_2<String> sourceIdProvider, he.a_2<DurationService> durationServiceProvider, he.a_2<CompositeLoaderFactory> loaderFactoryProvider, he.a_2<Player2> exoPlayerProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.durationServiceProvider = durationServiceProvider;
        this.loaderFactoryProvider = loaderFactoryProvider;
        this.exoPlayerProvider = exoPlayerProvider;
    }

    @Override
    public SourceDurationProvider get() {
        return create(sourceIdProvider.get(), durationServiceProvider.get(), loaderFactoryProvider.get(), exoPlayerProvider.get());
    }

    public static SourceDurationProviderFactory createProvider(he.a_2<String> sourceIdProvider, he.a_2<DurationService> durationServiceProvider, he.a_2<CompositeLoaderFactory> loaderFactoryProvider, he.a_2<Player2> exoPlayerProvider) {
        return new SourceDurationProviderFactory(sourceIdProvider, durationServiceProvider, loaderFactoryProvider, exoPlayerProvider);
    }

    /**
     * Arguments are passed on in the constructor order: id, duration service, loader factory,
     * player.
     */
    public static SourceDurationProvider create(String sourceId, DurationService durationService, CompositeLoaderFactory loaderFactory, Player2 exoPlayer) {
        return new SourceDurationProvider(sourceId, durationService, loaderFactory, exoPlayer);
    }
}
