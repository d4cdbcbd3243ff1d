package com.bitmovin.player.source;

import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source3.PlaybackStore;

/**
 * Each get() builds a new SourceRegistry from fresh provider values. Each registry is unusable
 * until its own single addListener call, which loads that instance's sources from the config.
 */
public final class SourceRegistryProvider implements he.a_2 {
    private final he.a_2<PlayerEventEmitter> eventEmitterProvider;
    private final he.a_2<PlaybackStore> storeProvider;
    private final he.a_2<PlaylistConfig> playlistConfigProvider;

    public SourceRegistryProvider(he.a_2<PlayerEventEmitter> provider, he.a_2<PlaybackStore> provider2, he.a_2<PlaylistConfig> provider3) {
        this.eventEmitterProvider = provider;
        this.storeProvider = provider2;
        this.playlistConfigProvider = provider3;
    }

    @Override
    public SourceRegistry get() {
        return newInstance((PlayerEventEmitter) this.eventEmitterProvider.get(), (PlaybackStore) this.storeProvider.get(), (PlaylistConfig) this.playlistConfigProvider.get());
    }

    public static SourceRegistryProvider create(he.a_2<PlayerEventEmitter> provider, he.a_2<PlaybackStore> provider2, he.a_2<PlaylistConfig> provider3) {
        return new SourceRegistryProvider(provider, provider2, provider3);
    }

    public static SourceRegistry newInstance(PlayerEventEmitter playerEventEmitter, PlaybackStore playbackStore, PlaylistConfig playlistConfig) {
        return new SourceRegistry(playerEventEmitter, playbackStore, playlistConfig);
    }
}
