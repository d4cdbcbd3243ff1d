/*
 * Supplies RemoteVolumeProcessingService instances for dependency injection from four Providers: a
 * MainScopeProvider, a PlayerStore2, a PlayerEventEmitter and a CastContext. The constructor
 * stores them, and get() resolves them and passes the values to newInstance. create builds the
 * factory statically from the same four Providers.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.events.PlayerEventEmitter;
import com.bitmovin.player.core2.MainScopeProvider;
import com.bitmovin.player.source3.PlayerStore2;
import com.google.android.gms.cast.framework.CastContext;

import javax.inject.Provider;

/**
 * Each get() builds a new RemoteVolumeProcessingService; nothing is cached here.
 */
public final class RemoteVolumeProcessingServiceFactory implements Provider<RemoteVolumeProcessingService> {
    private final Provider<MainScopeProvider> mainScopeProvider;
    private final Provider<PlayerStore2> playerStoreProvider;
    private final Provider<PlayerEventEmitter> eventEmitterProvider;
    private final Provider<CastContext> castContextProvider;

    /**
     * The parameter order here matches the field order and the argument order of newInstance and
     * the service constructor: scope provider, store, emitter, cast context.
     */
    public RemoteVolumeProcessingServiceFactory(Provider<MainScopeProvider> provider, Provider<PlayerStore2> provider2, Provider<PlayerEventEmitter> provider3, Provider<CastContext> provider4) {
        this.mainScopeProvider = provider;
        this.playerStoreProvider = provider2;
        this.eventEmitterProvider = provider3;
        this.castContextProvider = provider4;
    }

    @Override
    public RemoteVolumeProcessingService get() {
        // All four providers are resolved on every call, so instance sharing depends on how each
        // provider is scoped.
        return newInstance(this.mainScopeProvider.get(), this.playerStoreProvider.get(), this.eventEmitterProvider.get(), this.castContextProvider.get());
    }

    public static RemoteVolumeProcessingServiceFactory create(Provider<MainScopeProvider> provider, Provider<PlayerStore2> provider2, Provider<PlayerEventEmitter> provider3, Provider<CastContext> provider4) {
        return new RemoteVolumeProcessingServiceFactory(provider, provider2, provider3, provider4);
    }

    /**
     * Builds an instance directly from resolved dependencies, skipping the providers.
     */
    public static RemoteVolumeProcessingService newInstance(MainScopeProvider mainScopeProvider, PlayerStore2 playerStore, PlayerEventEmitter eventEmitter, CastContext castContext) {
        // Every call makes a distinct service, even when given identical arguments.
        return new RemoteVolumeProcessingService(mainScopeProvider, playerStore, eventEmitter, castContext);
    }
}
