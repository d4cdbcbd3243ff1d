/*
 * Holds a single slf4j logger, created once in the static initializer and named after
 * SourcePresenter, and exposes it through getLogger.
 */
package com.bitmovin.player.session;

import kotlin.jvm.internal.Intrinsics;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;


public final class SessionLogger {

    private static final Logger logger;

    static {
        Logger logger2 = LoggerFactory.getLogger(SourcePresenter.class);
        Intrinsics.checkNotNullExpressionValue(logger2, "getLogger(T::class.java)");
        logger = logger2;
    }

    public static final Logger getLogger() {
        return logger;
    }
}
