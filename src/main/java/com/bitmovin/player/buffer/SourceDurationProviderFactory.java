/*
 * Injection provider for SourceDurationProvider: each get pulls a source id, a DurationService, a
 * CompositeLoaderFactory and a Player2 from their providers and builds a new instance. The source
 * id is what the built provider compares against an active source id to decide whether the stored
 * player position belongs to it, and the loader factory supplies the loader whose buffered and
 * start positions it converts.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.source2.CompositeLoaderFactory;
import com.bitmovin.player.time.DurationService;
import javax.inject.Provider;

public final class SourceDurationProviderFactory implements Provider<SourceDurationProvider> {

    private final Provider<String> sourceIdProvider;
    private final Provider<DurationService> durationServiceProvider;
    private final Provider<CompositeLoaderFactory> loaderFactoryProvider;
    private final Provider<Player2> exoPlayerProvider;

    public SourceDurationProviderFactory(Provider<String> sourceIdProvider, Provider<DurationService> durationServiceProvider, Provider<CompositeLoaderFactory> loaderFactoryProvider, Provider<Player2> exoPlayerProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.durationServiceProvider = durationServiceProvider;
        this.loaderFactoryProvider = loaderFactoryProvider;
        this.exoPlayerProvider = exoPlayerProvider;
    }

    @Override
    public SourceDurationProvider get() {
        return create(sourceIdProvider.get(), durationServiceProvider.get(), loaderFactoryProvider.get(), exoPlayerProvider.get());
    }

    public static SourceDurationProviderFactory createProvider(Provider<String> sourceIdProvider, Provider<DurationService> durationServiceProvider, Provider<CompositeLoaderFactory> loaderFactoryProvider, Provider<Player2> exoPlayerProvider) {
        return new SourceDurationProviderFactory(sourceIdProvider, durationServiceProvider, loaderFactoryProvider, exoPlayerProvider);
    }

    /**
     * Arguments pass straight through in the SourceDurationProvider constructor order: source id,
     * duration service, loader factory, player.
     */
    public static SourceDurationProvider create(String sourceId, DurationService durationService, CompositeLoaderFactory loaderFactory, Player2 exoPlayer) {
        return new SourceDurationProvider(sourceId, durationService, loaderFactory, exoPlayer);
    }
}
