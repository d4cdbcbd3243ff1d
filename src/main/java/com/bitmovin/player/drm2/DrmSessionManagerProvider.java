package com.bitmovin.player.drm2;

import com.bitmovin.player.source.PlayerSource;

public interface DrmSessionManagerProvider {
    /**
     * Returns the DRM session manager to use for the given source.
     */
    ia.k_2 getDrmSessionManager(PlayerSource playerSource);
}
