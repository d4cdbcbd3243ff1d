package com.bitmovin.player.drm2;

import com.bitmovin.player.api.drm.DrmConfig;

/** The cache key of a DRM config: what decides whether two configs can share a session manager. */
final class DrmConfigKeys {
    static DrmConfigKey fromDrmConfig(DrmConfig drmConfig) {
        return new DrmConfigKey(drmConfig.getUuid(), drmConfig.getLicenseUrl(), drmConfig.shouldKeepDrmSessionsAlive());
    }
}
