/*
 * Supplies ExoPlaybackSync instances for dependency injection. get resolves the store, player
 * event emitter and Player2 session providers at call time and forwards the values to newInstance,
 * and create is a static equivalent of the constructor.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source3.PlaybackStore;
import javax.inject.Provider;

/**
 * Provider that builds a new ExoPlaybackSync on every get() call. Nothing is cached here.
 */
public final class ExoPlaybackSyncFactory implements Provider<ExoPlaybackSync> {
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<Player2> sessionProvider;
    private final Provider<PlaybackStore> storeProvider;

    /**
     * Only keeps the providers; nothing is resolved until get runs.
     */
    public ExoPlaybackSyncFactory(Provider<PlaybackStore> storeProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<Player2> sessionProvider) {
        this.storeProvider = storeProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public ExoPlaybackSync get() {
        // Providers are resolved in the order store, emitter, session, matching the
        // ExoPlaybackSync constructor's parameter order.
        return newInstance(this.storeProvider.get(), this.eventEmitterProvider.get(), this.sessionProvider.get());
    }

    public static ExoPlaybackSyncFactory create(Provider<PlaybackStore> storeProvider, Provider<PlayerEventEmitter> eventEmitterProvider, Provider<Player2> sessionProvider) {
        return new ExoPlaybackSyncFactory(storeProvider, eventEmitterProvider, sessionProvider);
    }

    /**
     * Builds a ExoPlaybackSync directly from ready instances, bypassing the providers.
     */
    public static ExoPlaybackSync newInstance(PlaybackStore playbackStore, PlayerEventEmitter playerEventEmitter, Player2 session) {
        return new ExoPlaybackSync(playbackStore, playerEventEmitter, session);
    }
}
