/*
 * Holds one shared SLF4J logger, named after the DefaultOfflineDrmLicenseManager class.
 */
package com.bitmovin.player.offline.drm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OfflineLoggerKt {
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultOfflineDrmLicenseManager.class);

    public static final Logger getLogger() {
        return LOGGER;
    }
}
