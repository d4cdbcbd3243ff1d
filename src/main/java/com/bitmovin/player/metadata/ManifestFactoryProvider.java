package com.bitmovin.player.metadata;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.time.TimeService;

/**
 * Builds a new MetadataService on each get(). Dependencies are resolved only at that point.
 */
public final class ManifestFactoryProvider implements he.a_2 {
    private final he.a_2<MainScopeProvider> mainScopeProvider;
    private final he.a_2<Player2> player;
    private final he.a_2<PlaybackStore> playbackStore;
    private final he.a_2<PlayerEventEmitter> playerEventEmitter;
    private final he.a_2<SourceProvider> sourceProvider;
    private final he.a_2<TimeService> timeService;

    /**
     * Order is mainScope, playbackStore, emitter, sourceProvider, player, timeService. create and
     * newInstance must take the same order.
     */
    public ManifestFactoryProvider(he.a_2<MainScopeProvider> mainScopeProvider, he.a_2<PlaybackStore> playbackStore, he.a_2<PlayerEventEmitter> playerEventEmitter, he.a_2<SourceProvider> sourceProvider, he.a_2<Player2> player, he.a_2<TimeService> timeService) {
        this.mainScopeProvider = mainScopeProvider;
        this.playbackStore = playbackStore;
        this.playerEventEmitter = playerEventEmitter;
        this.sourceProvider = sourceProvider;
        this.player = player;
        this.timeService = timeService;
    }

    @Override
    public MetadataService get() {
        // Returns a fresh service per call. A caller that needs one shared instance has to keep
        // the result.
        return newInstance(this.mainScopeProvider.get(), this.playbackStore.get(), this.playerEventEmitter.get(), this.sourceProvider.get(), this.player.get(), this.timeService.get());
    }

    public static ManifestFactoryProvider create(he.a_2<MainScopeProvider> mainScopeProvider, he.a_2<PlaybackStore> playbackStore, he.a_2<PlayerEventEmitter> playerEventEmitter, he.a_2<SourceProvider> sourceProvider, he.a_2<Player2> player, he.a_2<TimeService> timeService) {
        return new ManifestFactoryProvider(mainScopeProvider, playbackStore, playerEventEmitter, sourceProvider, player, timeService);
    }

    /**
     * Static entry for callers that already hold resolved dependencies, bypassing the providers.
     */
    public static MetadataService newInstance(MainScopeProvider mainScopeProvider, PlaybackStore playbackStore, PlayerEventEmitter playerEventEmitter, SourceProvider sourceProvider, Player2 player, TimeService timeService) {
        return new MetadataService(mainScopeProvider, playbackStore, playerEventEmitter, sourceProvider, player, timeService);
    }
}
