/*
 * Builds DefaultVrApi instances for injection by taking an event emitter, a viewing-direction
 * controller and a renderer holder from three providers. Each get call asks every provider once
 * and passes the results to the static create overload, so every get returns a new DefaultVrApi.
 * The other static create only wraps three providers in a new factory.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.vr2.ViewingDirectionController;
import javax.inject.Provider;

public final class DefaultVrApiFactory implements Provider {
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<ViewingDirectionController> orientationHandlerProvider;
    private final Provider<VrRendererHolder> vrRendererHolderProvider;

    public DefaultVrApiFactory(Provider<PlayerEventEmitter> eventEmitterProvider, Provider<ViewingDirectionController> orientationHandlerProvider, Provider<VrRendererHolder> vrRendererHolderProvider) {
        this.eventEmitterProvider = eventEmitterProvider;
        this.orientationHandlerProvider = orientationHandlerProvider;
        this.vrRendererHolderProvider = vrRendererHolderProvider;
    }

    @Override
    public DefaultVrApi get() {
        // The providers are queried left to right: emitter, then controller, then holder.
        return create(this.eventEmitterProvider.get(), this.orientationHandlerProvider.get(), this.vrRendererHolderProvider.get());
    }

    public static DefaultVrApiFactory create(Provider<PlayerEventEmitter> eventEmitterProvider, Provider<ViewingDirectionController> orientationHandlerProvider, Provider<VrRendererHolder> vrRendererHolderProvider) {
        return new DefaultVrApiFactory(eventEmitterProvider, orientationHandlerProvider, vrRendererHolderProvider);
    }

    /**
     * Builds the API from values already resolved, bypassing the providers. get delegates here.
     */
    public static DefaultVrApi create(PlayerEventEmitter eventEmitter, ViewingDirectionController orientationHandler, VrRendererHolder vrRendererHolder) {
        return new DefaultVrApi(eventEmitter, orientationHandler, vrRendererHolder);
    }
}
