package com.bitmovin.player.source2;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;

/**
 * Each get() builds a new SourceEventForwarder, and every one registers its own listener with the
 * player. Extra calls mean extra listeners until each is disposed.
 */
public final class SourceEventForwarderFactory implements he.a_2 {
    private final he.a_2<PlaybackStore> storeProvider;
    private final he.a_2<SourceProvider> sourceProviderProvider;
    private final he.a_2<Player2> exoPlayerProvider;

    public SourceEventForwarderFactory(he.a_2<PlaybackStore> storeProvider, he.a_2<SourceProvider> sourceProviderProvider, he.a_2<Player2> exoPlayerProvider) {
        this.storeProvider = storeProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.exoPlayerProvider = exoPlayerProvider;
    }

    public SourceEventForwarder get() {
        return newInstance(this.storeProvider.get(), this.sourceProviderProvider.get(), this.exoPlayerProvider.get());
    }

    public static SourceEventForwarderFactory create(he.a_2<PlaybackStore> storeProvider, he.a_2<SourceProvider> sourceProviderProvider, he.a_2<Player2> exoPlayerProvider) {
        return new SourceEventForwarderFactory(storeProvider, sourceProviderProvider, exoPlayerProvider);
    }

    /**
     * Constructing the forwarder has a side effect: it attaches its listener to exoPlayer.
     */
    public static SourceEventForwarder newInstance(PlaybackStore store, SourceProvider sourceProvider, Player2 exoPlayer) {
        return new SourceEventForwarder(store, sourceProvider, exoPlayer);
    }
}
