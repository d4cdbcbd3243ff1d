/*
 * Builds LiveLatencyController instances from injected providers. get resolves the store, the
 * source provider and the player on each call and constructs a new controller. The static create
 * overloads make either the factory or a controller directly.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

public final class LiveLatencyControllerFactory implements Provider {
    private final Provider<PlaybackStore> storeProvider;
    private final Provider<SourceProvider> sourceProviderProvider;
    private final Provider<Player2> exoPlayerProvider;

    @Override
    public LiveLatencyController get() {
        // Each call yields a separate controller; none is cached here.
        return create(storeProvider.get(), sourceProviderProvider.get(), exoPlayerProvider.get());
    }

    public final static LiveLatencyControllerFactory create(Provider<PlaybackStore> storeProvider, Provider<SourceProvider> sourceProviderProvider, Provider<Player2> exoPlayerProvider) {
        return new LiveLatencyControllerFactory(storeProvider, sourceProviderProvider, exoPlayerProvider);
    }

    /**
     * Skips the providers; the controller constructor rejects any null argument.
     */
    public final static LiveLatencyController create(PlaybackStore store, SourceProvider sourceProvider, Player2 exoPlayer) {
        return new LiveLatencyController(store, sourceProvider, exoPlayer);
    }

    public LiveLatencyControllerFactory(Provider<PlaybackStore> storeProvider, Provider<SourceProvider> sourceProviderProvider, Provider<Player2> exoPlayerProvider) {
        this.storeProvider = storeProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.exoPlayerProvider = exoPlayerProvider;
    }
}
