/*
 * Builds VolumeController instances from injected providers. get asks each of the four providers
 * for a value at call time and passes the values to newInstance, which calls the constructor, so
 * each get creates a new controller. create only wraps the providers in a factory and resolves
 * none of them.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.buffer2.Player2;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.source3.PlayerStore2;
import com.bitmovin.player.core2.MainScopeProvider;

import javax.inject.Provider;

public final class VolumeControllerFactory implements Provider<VolumeController> {
    private final Provider<PlayerEventEmitter> eventProvider;
    private final Provider<MainScopeProvider> playbackProvider;
    private final Provider<PlayerStore2> storeProvider;
    private final Provider<Player2> trackProvider;

    /**
     * Arguments arrive as scope, store, event emitter, player, which is the same order newInstance
     * and the VolumeController constructor use.
     */
    public VolumeControllerFactory(Provider<MainScopeProvider> playbackProvider, Provider<PlayerStore2> storeProvider, Provider<PlayerEventEmitter> eventProvider, Provider<Player2> trackProvider) {
        this.playbackProvider = playbackProvider;
        this.storeProvider = storeProvider;
        this.eventProvider = eventProvider;
        this.trackProvider = trackProvider;
    }

    @Override
    public VolumeController get() {
        // Providers are resolved in the same order on every call and nothing is cached, so each
        // call uses whatever the providers return at that moment.
        return newInstance(this.playbackProvider.get(), this.storeProvider.get(), this.eventProvider.get(), this.trackProvider.get());
    }

    public static VolumeControllerFactory create(Provider<MainScopeProvider> playbackProvider, Provider<PlayerStore2> storeProvider, Provider<PlayerEventEmitter> eventProvider, Provider<Player2> trackProvider) {
        return new VolumeControllerFactory(playbackProvider, storeProvider, eventProvider, trackProvider);
    }

    public static VolumeController newInstance(MainScopeProvider mainScopeProvider, PlayerStore2 playerStore2, PlayerEventEmitter playerEventEmitter, Player2 player2) {
        return new VolumeController(mainScopeProvider, playerStore2, playerEventEmitter, player2);
    }
}
