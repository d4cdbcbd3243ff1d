/*
 * Dependency-injection factory that builds DefaultDrmSessionProvider instances from five
 * javax.inject Providers. get() reads one value from each provider on every call and passes them,
 * in constructor order, to newInstance. create only wraps the providers in a factory. newInstance
 * builds a provider directly when the values are already at hand. Nothing is cached, so each get()
 * returns a new DefaultDrmSessionProvider.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.source.SourceProvider;

import javax.inject.Provider;

public final class DefaultDrmSessionProviderFactory implements Provider<DefaultDrmSessionProvider> {

    /**
     * The source id provider decides which source the built object serves; the other four
     * providers supply shared collaborators.
     */
    private final Provider<String> sourceIdProvider;
    private final Provider<PlayerConfig> playerConfigProvider;
    private final Provider<com.bitmovin.player.source3.PlaybackStore> playbackSessionStoreProvider;
    private final Provider<SourceProvider> sourceRepositoryProvider;
    private final Provider<com.bitmovin.player.drm2.DrmSessionManagerProvider> drmSessionManagerProviderProvider;

    public DefaultDrmSessionProviderFactory(Provider<String> sourceIdProvider, Provider<PlayerConfig> playerConfigProvider, Provider<com.bitmovin.player.source3.PlaybackStore> playbackSessionStoreProvider, Provider<SourceProvider> sourceRepositoryProvider, Provider<com.bitmovin.player.drm2.DrmSessionManagerProvider> drmSessionManagerProviderProvider) {
        this.sourceIdProvider = sourceIdProvider;
        this.playerConfigProvider = playerConfigProvider;
        this.playbackSessionStoreProvider = playbackSessionStoreProvider;
        this.sourceRepositoryProvider = sourceRepositoryProvider;
        this.drmSessionManagerProviderProvider = drmSessionManagerProviderProvider;
    }

    @Override
    public DefaultDrmSessionProvider get() {
        // Each provider's get() is called exactly once per call, in argument order. Whether that
        // yields a shared or a fresh value depends on how the providers are bound.
        return newInstance(this.sourceIdProvider.get(), this.playerConfigProvider.get(), this.playbackSessionStoreProvider.get(), this.sourceRepositoryProvider.get(), this.drmSessionManagerProviderProvider.get());
    }

    /**
     * Stores the providers without calling them, so no dependency is resolved until get() runs.
     */
    public static DefaultDrmSessionProviderFactory create(Provider<String> sourceIdProvider, Provider<PlayerConfig> playerConfigProvider, Provider<com.bitmovin.player.source3.PlaybackStore> playbackSessionStoreProvider, Provider<SourceProvider> sourceRepositoryProvider, Provider<com.bitmovin.player.drm2.DrmSessionManagerProvider> drmSessionManagerProviderProvider) {
        return new DefaultDrmSessionProviderFactory(sourceIdProvider, playerConfigProvider, playbackSessionStoreProvider, sourceRepositoryProvider, drmSessionManagerProviderProvider);
    }

    /**
     * Skips the providers entirely and passes the five values through unchanged to the
     * constructor.
     */
    public static DefaultDrmSessionProvider newInstance(String sourceId, PlayerConfig playerConfig, com.bitmovin.player.source3.PlaybackStore playbackSessionStore, SourceProvider sourceProvider, com.bitmovin.player.drm2.DrmSessionManagerProvider drmSessionManagerProvider) {
        return new DefaultDrmSessionProvider(sourceId, playerConfig, playbackSessionStore, sourceProvider, drmSessionManagerProvider);
    }
}
