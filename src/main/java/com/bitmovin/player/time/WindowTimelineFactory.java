package com.bitmovin.player.time;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.core2.TimeSource;
import com.bitmovin.player.source3.PlaybackStore;

/**
 * Provider that builds a new DefaultLiveEdgeProvider on every get() call. Each of the five
 * providers is queried once per call. Field names do not match the provided types, so wire
 * providers by their type parameter.
 */
public final class WindowTimelineFactory implements he.a_2<com.bitmovin.player.time.DefaultLiveEdgeProvider> {

    private final he.a_2<Player2> cacheProvider;
    private final he.a_2<PlayerConfig> configProvider;
    private final he.a_2<TimeSource> sourceProvider;
    private final he.a_2<MainScopeProvider> sessionProvider;
    private final he.a_2<PlaybackStore> statusProvider;
    public WindowTimelineFactory(he.a_2<PlaybackStore> statusProvider, he.a_2<Player2> cacheProvider, he.a_2<TimeSource> sourceProvider, he.a_2<MainScopeProvider> sessionProvider, he.a_2<PlayerConfig> configProvider) {
        this.statusProvider = statusProvider;
        this.cacheProvider = cacheProvider;
        this.sourceProvider = sourceProvider;
        this.sessionProvider = sessionProvider;
        this.configProvider = configProvider;
    }

    @Override
    public com.bitmovin.player.time.DefaultLiveEdgeProvider get() {
        return newInstance(statusProvider.get(), cacheProvider.get(), sourceProvider.get(), sessionProvider.get(), configProvider.get());
    }

    public static WindowTimelineFactory create(he.a_2<PlaybackStore> statusProvider, he.a_2<Player2> cacheProvider, he.a_2<TimeSource> sourceProvider, he.a_2<MainScopeProvider> sessionProvider, he.a_2<PlayerConfig> configProvider) {
        return new WindowTimelineFactory(statusProvider, cacheProvider, sourceProvider, sessionProvider, configProvider);
    }

    /**
     * The argument order must follow the DefaultLiveEdgeProvider constructor: store, player, time
     * source, scope, config.
     */
    public static DefaultLiveEdgeProvider newInstance(PlaybackStore playbackStore, Player2 player2, TimeSource timeSource, MainScopeProvider mainScopeProvider, PlayerConfig playerConfig) {
        return new DefaultLiveEdgeProvider(playbackStore, player2, timeSource, mainScopeProvider, playerConfig);
    }
}
