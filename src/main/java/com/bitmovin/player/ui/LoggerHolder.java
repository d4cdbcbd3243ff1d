/*
 * Kotlin lambda object that creates the SLF4J logger for PlayerUiWebView. PlayerEventNames wraps
 * its single instance in a lazy value.
 */
package com.bitmovin.player.ui;

import kotlin.jvm.functions.Function0;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import kotlin.jvm.internal.Lambda;

final class LoggerHolder extends Lambda<Logger> implements Function0<Logger> {
    public static final LoggerHolder INSTANCE = new LoggerHolder();

    @Override
    public final Logger invoke() {
        return LoggerFactory.getLogger(PlayerUiWebView.class);
    }

    public LoggerHolder() {
        super(0);
    }
}
