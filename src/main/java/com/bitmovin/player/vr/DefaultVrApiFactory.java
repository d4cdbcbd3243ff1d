package com.bitmovin.player.vr;

import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.vr2.ViewingDirectionController;

/**
 * Provider-based factory. Each get() builds a new DefaultVrApi from whatever the three providers
 * return at that moment.
 */
public final class DefaultVrApiFactory implements he.a_2 {
    private final he.a_2<PlayerEventEmitter> eventEmitterProvider;
    private final he.a_2<ViewingDirectionController> orientationHandlerProvider;
    private final he.a_2<VrRendererHolder> vrRendererHolderProvider;

    public DefaultVrApiFactory(he.a_2<PlayerEventEmitter> eventEmitterProvider, he.a_2<ViewingDirectionController> orientationHandlerProvider, he.a_2<VrRendererHolder> vrRendererHolderProvider) {
        this.eventEmitterProvider = eventEmitterProvider;
        this.orientationHandlerProvider = orientationHandlerProvider;
        this.vrRendererHolderProvider = vrRendererHolderProvider;
    }

    @Override
    public DefaultVrApi get() {
        // Nothing is cached here. Whether two instances share an emitter or controller depends
        // only on the providers.
        return create(this.eventEmitterProvider.get(), this.orientationHandlerProvider.get(), this.vrRendererHolderProvider.get());
    }

    public static DefaultVrApiFactory create(he.a_2<PlayerEventEmitter> eventEmitterProvider, he.a_2<ViewingDirectionController> orientationHandlerProvider, he.a_2<VrRendererHolder> vrRendererHolderProvider) {
        return new DefaultVrApiFactory(eventEmitterProvider, orientationHandlerProvider, vrRendererHolderProvider);
    }

    /**
     * Used by get(), and also lets callers build the API directly from ready-made dependencies.
     */
    public static DefaultVrApi create(PlayerEventEmitter eventEmitter, ViewingDirectionController orientationHandler, VrRendererHolder vrRendererHolder) {
        return new DefaultVrApi(eventEmitter, orientationHandler, vrRendererHolder);
    }
}
