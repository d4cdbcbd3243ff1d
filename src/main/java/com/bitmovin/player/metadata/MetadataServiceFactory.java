/*
 * Injection provider that creates a new MetadataService on every get(), feeding it the main scope
 * provider, playback store, player event emitter, source provider, player and time service. The
 * providers are stored unresolved, and each get() resolves all six afresh, so the factory caches
 * neither the service nor its dependencies. create builds the factory from providers, and
 * newInstance builds the service from resolved values in the same argument order.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;
import com.bitmovin.player.time.TimeService;
import javax.inject.Provider;

public final class MetadataServiceFactory implements Provider {
    private final Provider<MainScopeProvider> mainScopeProvider;
    private final Provider<Player2> player;
    private final Provider<PlaybackStore> playbackStore;
    private final Provider<PlayerEventEmitter> playerEventEmitter;
    private final Provider<SourceProvider> sourceProvider;
    private final Provider<TimeService> timeService;

    /**
     * Parameter order here differs from the order in which the fields are declared; get, create
     * and newInstance all follow this constructor order, which is also the order MetadataService's
     * constructor takes.
     */
    public MetadataServiceFactory(Provider<MainScopeProvider> mainScopeProvider, Provider<PlaybackStore> playbackStore, Provider<PlayerEventEmitter> playerEventEmitter, Provider<SourceProvider> sourceProvider, Provider<Player2> player, Provider<TimeService> timeService) {
        this.mainScopeProvider = mainScopeProvider;
        this.playbackStore = playbackStore;
        this.playerEventEmitter = playerEventEmitter;
        this.sourceProvider = sourceProvider;
        this.player = player;
        this.timeService = timeService;
    }

    @Override
    public MetadataService get() {
        return newInstance(this.mainScopeProvider.get(), this.playbackStore.get(), this.playerEventEmitter.get(), this.sourceProvider.get(), this.player.get(), this.timeService.get());
    }

    public static MetadataServiceFactory create(Provider<MainScopeProvider> mainScopeProvider, Provider<PlaybackStore> playbackStore, Provider<PlayerEventEmitter> playerEventEmitter, Provider<SourceProvider> sourceProvider, Provider<Player2> player, Provider<TimeService> timeService) {
        return new MetadataServiceFactory(mainScopeProvider, playbackStore, playerEventEmitter, sourceProvider, player, timeService);
    }

    /**
     * Builds the service directly, without providers, for callers that already hold the
     * dependencies.
     */
    public static MetadataService newInstance(MainScopeProvider mainScopeProvider, PlaybackStore playbackStore, PlayerEventEmitter playerEventEmitter, SourceProvider sourceProvider, Player2 player, TimeService timeService) {
        return new MetadataService(mainScopeProvider, playbackStore, playerEventEmitter, sourceProvider, player, timeService);
    }
}
