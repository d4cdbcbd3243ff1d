/*
 * Creates on demand the SLF4J logger, named after AdScheduler2, that AdsManagerHelper hands out.
 */
package com.bitmovin.player.ads;

import kotlin.jvm.functions.Function0;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import kotlin.jvm.internal.Lambda;

final class LoggerInitializer extends Lambda<Logger> implements Function0<Logger> {
    /**
     * This shared instance is what AdsManagerHelper passes to LazyKt.lazy.
     */
    public static final LoggerInitializer INSTANCE = new LoggerInitializer();

    public LoggerInitializer() {
        super(0);
    }

    @Override
    public final Logger invoke() {
        // Invoked by the lazy holder on first access.
        return LoggerFactory.getLogger(AdScheduler2.class);
    }
}
