/*
 * Builds SourceRepository instances for dependency injection from a playback store provider and a
 * PlaylistManager provider. get resolves both and passes them to newInstance, creating a new
 * repository on each call.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

public final class SourceRepositoryFactory implements Provider {
    private final Provider<PlaybackStore> storeProvider;
    private final Provider<PlaylistManager> registryProvider;

    public SourceRepositoryFactory(Provider<PlaybackStore> provider, Provider<PlaylistManager> provider2) {
        this.storeProvider = provider;
        this.registryProvider = provider2;
    }

    @Override
    public SourceRepository get() {
        return newInstance(this.storeProvider.get(), this.registryProvider.get());
    }

    public static SourceRepositoryFactory create(Provider<PlaybackStore> provider, Provider<PlaylistManager> provider2) {
        return new SourceRepositoryFactory(provider, provider2);
    }

    public static SourceRepository newInstance(PlaybackStore playbackStore, PlaylistManager playlistManager) {
        return new SourceRepository(playbackStore, playlistManager);
    }
}
