/*
 * Supplies the DRM session manager to use for a PlayerSource; DefaultDrmSessionManagerProvider
 * implements it.
 */
package com.bitmovin.player.drm2;

import com.bitmovin.player.source.PlayerSource;
import com.google.android.exoplayer2.drm.DrmSessionManager;

public interface DrmSessionManagerProvider {
    DrmSessionManager getDrmSessionManager(PlayerSource playerSource);
}
