package com.bitmovin.player.ads;

import kotlin.LazyKt;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import kotlin.Lazy;
import org.slf4j.Logger;

/**
 * Helper for ad manager handling
 */
public final class AdsManagerHelper {
    /**
     * lazy logger delegate
     */
    private static final Lazy loggerLazy = LazyKt.lazy(LoggerInitializer.INSTANCE);

    /**
     * destroys the ad item, destroy the ad manager and remove reference
     *
     * @param adItem to destroys
     */
    public static void destroyAdItem(ScheduledAdItem adItem) {
        // No-op when the item has no ads manager, so calling it twice on the same item is
        // harmless.
        destroyAdsManager(adItem);
    }

    /**
     * destroys and remove ads manager from ad item
     *
     * @param adItem to destroys references in
     */
    private static void destroyAdsManager(ScheduledAdItem adItem) {
        if (adItem.getAdsManager() == null) return;

        adItem.getAdsManager().destroy();
        // The reference is cleared so later checks see no manager and destroy() is never called
        // twice.
        adItem.setAdsManager((AdsManager) null);
    }

    /**
     * lazy getter of logger
     *
     * @return lazy logger
     */
    private static Logger getDefaultLogger() {
        // The logger is built on first use and then shared by all callers.
        return (Logger) loggerLazy.getValue();
    }

    /**
     * get logger
     *
     * @return default logger
     */
    public static Logger getLogger() {
        return getDefaultLogger();
    }
}
