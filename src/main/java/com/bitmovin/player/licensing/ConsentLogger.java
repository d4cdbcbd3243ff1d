/*
 * Holds one SLF4J logger, created once when the class loads and named after
 * DefaultLicensingService rather than this class.
 */
package com.bitmovin.player.licensing;

import kotlin.jvm.internal.Intrinsics;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConsentLogger {
    private static final Logger logger;
    static {
        Logger log = LoggerFactory.getLogger(DefaultLicensingService.class);
        // Throws if the factory returned null, so getLogger never returns null.
        Intrinsics.checkNotNullExpressionValue(log,"getLogger(T::class.java)");
        logger = log;
    }
    public static final Logger getLogger() {
        return logger;
    }
}
