/*
 * Dependency-injection provider for VrRendererBinder: it stores one Provider per constructor
 * argument, and on each get it asks all five for a value and builds a new binder. create wraps the
 * five providers in a factory, and newInstance builds a binder from values that are already
 * resolved.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.vr2.ViewingDirectionController;
import com.bitmovin.player.source.SourceProvider;
import javax.inject.Provider;

public final class VrRendererBinderFactory implements Provider {

    /**
     * Kept unresolved; each one is queried again on every get call.
     */
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<SourceProvider> sourceProviderProvider;
    private final Provider<ViewingDirectionController> orientationHandlerProvider;
    private final Provider<VrApi> vrApiProvider;
    private final Provider<VrRendererHolder> vrRendererHolderProvider;

    public VrRendererBinderFactory(Provider<PlayerEventEmitter> eventEmitterProvider, Provider<SourceProvider> sourceProviderProvider, Provider<ViewingDirectionController> orientationHandlerProvider, Provider<VrApi> vrApiProvider, Provider<VrRendererHolder> vrRendererHolderProvider) {
        this.eventEmitterProvider = eventEmitterProvider;
        this.sourceProviderProvider = sourceProviderProvider;
        this.orientationHandlerProvider = orientationHandlerProvider;
        this.vrApiProvider = vrApiProvider;
        this.vrRendererHolderProvider = vrRendererHolderProvider;
    }

    @Override
    public VrRendererBinder get() {
        return newInstance(eventEmitterProvider.get(), sourceProviderProvider.get(), orientationHandlerProvider.get(), vrApiProvider.get(), vrRendererHolderProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static VrRendererBinderFactory create(Provider<PlayerEventEmitter> eventEmitterProvider, Provider<SourceProvider> sourceProviderProvider, Provider<ViewingDirectionController> orientationHandlerProvider, Provider<VrApi> vrApiProvider, Provider<VrRendererHolder> vrRendererHolderProvider) {
        return new VrRendererBinderFactory(eventEmitterProvider, sourceProviderProvider, orientationHandlerProvider, vrApiProvider, vrRendererHolderProvider);
    }

    /**
     * Direct construction path that skips the providers.
     */
    public static VrRendererBinder newInstance(PlayerEventEmitter eventEmitter, SourceProvider sourceProvider, ViewingDirectionController orientationHandler, VrApi vrApi, VrRendererHolder vrRendererHolder) {
        return new VrRendererBinder(eventEmitter, sourceProvider, orientationHandler, vrApi, vrRendererHolder);
    }


}
