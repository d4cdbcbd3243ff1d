package com.bitmovin.player.cast;

import android.os.Handler;

import com.bitmovin.player.events.PlayerEventEmitter;

/**
 * Each get() reads both providers and builds a new CastRemoteControl; nothing is cached here.
 */
public final class CastRemoteControlFactory implements he.a_2<CastRemoteControl> {
    private final he.a_2<PlayerEventEmitter> eventEmitterProvider;
    private final he.a_2<Handler> mainHandlerProvider;

    public CastRemoteControlFactory(he.a_2<Handler> provider, he.a_2<PlayerEventEmitter> provider2) {
        this.mainHandlerProvider = provider;
        this.eventEmitterProvider = provider2;
    }

    @Override
    public CastRemoteControl get() {
        Handler handler = this.mainHandlerProvider.get();
        PlayerEventEmitter playerEventEmitter = this.eventEmitterProvider.get();
        return newInstance(handler, playerEventEmitter);
    }

    public static CastRemoteControlFactory create(he.a_2<Handler> provider, he.a_2<PlayerEventEmitter> provider2) {
        return new CastRemoteControlFactory(provider, provider2);
    }

    public static CastRemoteControl newInstance(Handler handler, PlayerEventEmitter playerEventEmitter) {
        return new CastRemoteControl(handler, playerEventEmitter);
    }
}
