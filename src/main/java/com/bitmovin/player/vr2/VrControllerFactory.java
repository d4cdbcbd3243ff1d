/*
 * Provider that builds a DefaultVrController from a context and an event emitter, both supplied by
 * injected providers.
 */
package com.bitmovin.player.vr2;

import android.content.Context;

import com.bitmovin.player.events.PlayerEventEmitter;
import javax.inject.Provider;


public final class VrControllerFactory implements Provider<DefaultVrController> {
    private final Provider<Context> contextProvider;
    private final Provider<PlayerEventEmitter> eventEmitterProvider;

    public VrControllerFactory(Provider<Context> contextProvider, Provider<PlayerEventEmitter> eventEmitterProvider) {
        this.contextProvider = contextProvider;
        this.eventEmitterProvider = eventEmitterProvider;
    }

    @Override
    public DefaultVrController get() {
        // Both providers are queried and a new controller is built on each call, so repeated get
        // calls return distinct instances.
        return newController(this.contextProvider.get(), this.eventEmitterProvider.get());
    }

    public static VrControllerFactory fromProviders(Provider<Context> contextProvider, Provider<PlayerEventEmitter> eventEmitterProvider) {
        return new VrControllerFactory(contextProvider, eventEmitterProvider);
    }

    /**
     * Builds a controller directly from the two values, without going through the providers.
     */
    public static DefaultVrController newController(Context context, PlayerEventEmitter eventEmitter) {
        return new DefaultVrController(context, eventEmitter);
    }
}
