/*
 * Exposes the shared auto quality from VideoQualitySource through a static getter that returns the
 * same instance on every call.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.api.media.video.quality.VideoQuality;

public final class AutoVideoQuality {
    private static final VideoQuality AUTO_QUALITY = VideoQualitySource.AUTO_QUALITY;

    public static final VideoQuality getAutoQuality() {
        return AUTO_QUALITY;
    }
}
