package com.bitmovin.player.offline.drm;

import com.bitmovin.player.api.deficiency.exception.NoConnectionException;
import com.bitmovin.player.api.offline.DrmLicenseInformation;

/**
 * This manager handles DRM licenses for offline playback.
 */
public interface OfflineDrmLicenseManager {

    /**
     * Update the offline license.
     */
    void updateLicense(boolean shouldBlockNetwork) throws NoConnectionException;

    /**
     * The [DrmLicenseInformation] object holds information about the remaining duration of the offline license and
     * the remaining playback duration.
     */
    DrmLicenseInformation getRemainingOfflineLicenseDuration();

    /**
     * Frees the resources allocated by the manager.
     */
    void release();

    /**
     * Remove all Drm keys associated with the current offline media.
     */
    void releaseLicense();
}
