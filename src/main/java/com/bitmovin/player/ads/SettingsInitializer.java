/*
 * Single shared no-argument function that AdsHelperKt's lazy value calls once to create its
 * logger.
 */
package com.bitmovin.player.ads;

import kotlin.jvm.functions.Function0;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import kotlin.jvm.internal.Lambda;

final class SettingsInitializer extends Lambda<Logger> implements Function0<Logger> {
    public static final SettingsInitializer INSTANCE = new SettingsInitializer();

    public SettingsInitializer() {
        super(0);
    }

    @Override
    public final Logger invoke() {
        // The logger is named after ImaAdsLoader.
        return LoggerFactory.getLogger(ImaAdsLoader.class);
    }
}
