/*
 * Dependency-injection provider that builds a DefaultLiveEdgeProvider from five injected
 * providers. The constructor only stores the providers. get() resolves each one and hands the
 * results to newInstance, which calls the DefaultLiveEdgeProvider constructor. create is a static
 * alternative to the constructor, and newInstance lets callers that already hold the five
 * dependencies build the object directly.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.core2.TimeSource;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

public final class DefaultLiveEdgeProviderFactory implements Provider<com.bitmovin.player.time.DefaultLiveEdgeProvider> {

    private final Provider<Player2> cacheProvider;
    private final Provider<PlayerConfig> configProvider;
    private final Provider<TimeSource> sourceProvider;
    private final Provider<MainScopeProvider> sessionProvider;
    private final Provider<PlaybackStore> statusProvider;
    public DefaultLiveEdgeProviderFactory(Provider<PlaybackStore> statusProvider, Provider<Player2> cacheProvider, Provider<TimeSource> sourceProvider, Provider<MainScopeProvider> sessionProvider, Provider<PlayerConfig> configProvider) {
        this.statusProvider = statusProvider;
        this.cacheProvider = cacheProvider;
        this.sourceProvider = sourceProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    @Override
    public com.bitmovin.player.time.DefaultLiveEdgeProvider get() {
        // Each call resolves all five providers again and builds a new DefaultLiveEdgeProvider, so
        // whether dependencies are shared between instances depends only on how those providers
        // are scoped.
        return newInstance(statusProvider.get(), cacheProvider.get(), sourceProvider.get(), sessionProvider.get(), configProvider.get());
    }

    public static DefaultLiveEdgeProviderFactory create(Provider<PlaybackStore> statusProvider, Provider<Player2> cacheProvider, Provider<TimeSource> sourceProvider, Provider<MainScopeProvider> sessionProvider, Provider<PlayerConfig> configProvider) {
        return new DefaultLiveEdgeProviderFactory(statusProvider, cacheProvider, sourceProvider, sessionProvider, configProvider);
    }

    /**
     * Argument order must match the DefaultLiveEdgeProvider constructor: playback store, player,
     * time source, scope provider, then config.
     */
    public static DefaultLiveEdgeProvider newInstance(PlaybackStore playbackStore, Player2 player2, TimeSource timeSource, MainScopeProvider mainScopeProvider, PlayerConfig playerConfig) {
        return new DefaultLiveEdgeProvider(playbackStore, player2, timeSource, mainScopeProvider, playerConfig);
    }
}
