/*
 * Contract for a disposable source of the video quality in playback, with a shared auto quality
 * used as the default.
 */
package com.bitmovin.player.quality;

import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.source.Disposable;

public interface VideoQualitySource extends Disposable {
    /**
     * Single shared instance with id and label "auto", -1 for the numeric fields and no codec.
     */
    public static final VideoQuality AUTO_QUALITY = new VideoQuality("auto", "auto", -1, null, -1.0f, -1, -1);

    VideoQuality getPlaybackVideoData();
}
