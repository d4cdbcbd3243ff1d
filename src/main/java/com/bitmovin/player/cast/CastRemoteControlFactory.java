/*
 * Provider that builds a new CastRemoteControl on every get call from a Handler provider and a
 * PlayerEventEmitter provider. get resolves both at call time and newInstance passes them to the
 * constructor handler first; create only stores the providers, and the factory constructor takes
 * them in the same handler-then-emitter order.
 */
package com.bitmovin.player.cast;

import android.os.Handler;

import com.bitmovin.player.events.PlayerEventEmitter;
import javax.inject.Provider;

public final class CastRemoteControlFactory implements Provider<CastRemoteControl> {
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<Handler> mainHandlerProvider;

    public CastRemoteControlFactory(Provider<Handler> provider, Provider<PlayerEventEmitter> provider2) {
        this.mainHandlerProvider = provider;
        this.eventEmitterProvider = provider2;
    }

    @Override
    public CastRemoteControl get() {
        Handler handler = this.mainHandlerProvider.get();
        PlayerEventEmitter playerEventEmitter = this.eventEmitterProvider.get();
        return newInstance(handler, playerEventEmitter);
    }

    public static CastRemoteControlFactory create(Provider<Handler> provider, Provider<PlayerEventEmitter> provider2) {
        return new CastRemoteControlFactory(provider, provider2);
    }

    public static CastRemoteControl newInstance(Handler handler, PlayerEventEmitter playerEventEmitter) {
        return new CastRemoteControl(handler, playerEventEmitter);
    }
}
