package com.bitmovin.player.factories;

import com.bitmovin.player.cast.CastControl;
import com.bitmovin.player.cast.RemoteVolumeProcessingService;

/**
 * Backs CastControlProvider and RemoteVolumeProcessingServiceProvider, which query it on every get().
 */
public final class PlayerConfigModule {
    public final CastControl getCastControl() {
        return null;
    }

    public final RemoteVolumeProcessingService getRemoteVolumeProcessingService() {
        return null;
    }

}
