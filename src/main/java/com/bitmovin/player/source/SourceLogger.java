/*
 * Holds one SLF4J logger, created once at class initialization and named after PlaylistManager2,
 * shared by this package's classes through getLogger3.
 */
package com.bitmovin.player.source;

import kotlin.jvm.internal.Intrinsics;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SourceLogger {
    private static final Logger logger;

    static {
        Logger loggerD = LoggerFactory.getLogger(PlaylistManager2.class);
        Intrinsics.checkNotNullExpressionValue(loggerD, "getLogger(T::class.java)");
        logger = loggerD;
    }

    public static final Logger getLogger3() {
        return logger;
    }
}
