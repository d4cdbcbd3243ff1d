/*
 * Builds SourceRegistry instances for dependency injection: get resolves the event emitter, the
 * playback store and the playlist config providers and passes them to newInstance. Each call to
 * get creates a new registry, which still needs addListener before sources can be inserted.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.playlist.PlaylistConfig;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

public final class SourceRegistryProvider implements Provider {
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<PlaybackStore> storeProvider;
    private final Provider<PlaylistConfig> playlistConfigProvider;

    public SourceRegistryProvider(Provider<PlayerEventEmitter> provider, Provider<PlaybackStore> provider2, Provider<PlaylistConfig> provider3) {
        this.eventEmitterProvider = provider;
        this.storeProvider = provider2;
        this.playlistConfigProvider = provider3;
    }

    @Override
    public SourceRegistry get() {
        // A new registry on every call; callers that need one shared registry must scope this
        // provider.
        return newInstance(this.eventEmitterProvider.get(), this.storeProvider.get(), this.playlistConfigProvider.get());
    }

    public static SourceRegistryProvider create(Provider<PlayerEventEmitter> provider, Provider<PlaybackStore> provider2, Provider<PlaylistConfig> provider3) {
        return new SourceRegistryProvider(provider, provider2, provider3);
    }

    /**
     * Constructs the registry directly from already resolved dependencies.
     */
    public static SourceRegistry newInstance(PlayerEventEmitter playerEventEmitter, PlaybackStore playbackStore, PlaylistConfig playlistConfig) {
        return new SourceRegistry(playerEventEmitter, playbackStore, playlistConfig);
    }
}
