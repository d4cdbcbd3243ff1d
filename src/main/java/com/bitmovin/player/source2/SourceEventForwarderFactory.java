/*
 * Injection provider that builds a new SourceEventForwarder on each get call from the store,
 * source provider and player that its three providers supply. Each forwarder registers a listener
 * on the player when it is constructed, so every get call adds one more listener, which stays
 * until that forwarder is disposed.
 */
package com.bitmovin.player.source2;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

public final class SourceEventForwarderFactory implements Provider {
    private final Provider<PlaybackStore> storeProvider;
    private final Provider<SourceProvider> sourceProviderProvider;
    private final Provider<Player2> exoPlayerProvider;

    public SourceEventForwarderFactory(Provider<PlaybackStore> storeProvider, Provider<SourceProvider> sourceProviderProvider, Provider<Player2> exoPlayerProvider) {
        this.storeProvider = storeProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.exoPlayerProvider = exoPlayerProvider;
    }

    public SourceEventForwarder get() {
        // Each of the three providers is queried once per call, in the order store, source
        // provider, player.
        return newInstance(this.storeProvider.get(), this.sourceProviderProvider.get(), this.exoPlayerProvider.get());
    }

    public static SourceEventForwarderFactory create(Provider<PlaybackStore> storeProvider, Provider<SourceProvider> sourceProviderProvider, Provider<Player2> exoPlayerProvider) {
        return new SourceEventForwarderFactory(storeProvider, sourceProviderProvider, exoPlayerProvider);
    }

    public static SourceEventForwarder newInstance(PlaybackStore store, SourceProvider sourceProvider, Player2 exoPlayer) {
        return new SourceEventForwarder(store, sourceProvider, exoPlayer);
    }
}
