package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdConfig;

/**
 * Told when an ad item could not be loaded, with the error code and message and the item's config.
 */
public interface AdLoadErrorCallback {
    void onError(ScheduledAdItem scheduledAdItem, int code, String message, AdConfig adConfig);
}
