/*
 * Supplies the RemoteVolumeProcessingService of a PlayerConfigModule, the same module type
 * CastControlProvider reads. get() delegates to the static provideRemoteVolumeProcessingService,
 * which queries the module each time, and create wraps the constructor; the static method can also
 * be called directly with a module in hand.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.cast.RemoteVolumeProcessingService;
import javax.inject.Provider;


public final class RemoteVolumeProcessingServiceProvider implements Provider<RemoteVolumeProcessingService> {
    private final PlayerConfigModule module;

    public RemoteVolumeProcessingServiceProvider(PlayerConfigModule module) {
        this.module = module;
    }

    public static RemoteVolumeProcessingService provideRemoteVolumeProcessingService(PlayerConfigModule module) {
        return module.getRemoteVolumeProcessingService();
    }

    @Override
    public RemoteVolumeProcessingService get() { return provideRemoteVolumeProcessingService(module); }

    public static RemoteVolumeProcessingServiceProvider create(PlayerConfigModule module) { return new RemoteVolumeProcessingServiceProvider(module); }
}
