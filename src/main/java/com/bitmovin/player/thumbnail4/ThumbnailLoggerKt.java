/*
 * Holds one shared logger named after DefaultThumbnailService, created once when the class
 * initializes and read through LOGGER or getLogger.
 */
package com.bitmovin.player.thumbnail4;

import kotlin.jvm.internal.Intrinsics;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ThumbnailLoggerKt {
    public static final Logger LOGGER;

    static {
        Logger logger = LoggerFactory.getLogger(DefaultThumbnailService.class);
        Intrinsics.checkNotNullExpressionValue(logger, "getLogger(T::class.java)");
        LOGGER = logger;
    }

    public static final Logger getLogger() {
        return LOGGER;
    }
}
