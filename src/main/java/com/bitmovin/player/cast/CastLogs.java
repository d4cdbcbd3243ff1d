/*
 * Holds one shared SLF4J logger for cast code, named after the same-package CastPlayer class.
 */
package com.bitmovin.player.cast;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CastLogs {
    private static final Logger LOGGER = LoggerFactory.getLogger(CastPlayer.class);

    public static final Logger getLogger() {
        return LOGGER;
    }
}
