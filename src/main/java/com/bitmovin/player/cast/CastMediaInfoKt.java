/*
 * Reads Cast MediaInfo fields. A null info or a stream duration of -1 gives -1.0; other durations
 * pass through TimeUnits.millisToSecondsDouble. isLiveStream is false for null and otherwise
 * compares the stream type with 2.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.core2.TimeUnits;
import com.google.android.gms.cast.MediaInfo;

public final class CastMediaInfoKt {
    public static final double getStreamDurationSeconds(MediaInfo mediaInfo) {
        MediaInfo mediaInfo2;
        if (mediaInfo == null || (mediaInfo2 = mediaInfo.getStreamDuration() != -1 ? mediaInfo : null) == null) {
            return -1.0d;
        }
        return TimeUnits.millisToSecondsDouble(mediaInfo2.getStreamDuration());
    }

    public static final boolean isLiveStream(MediaInfo mediaInfo) {
        return mediaInfo != null && mediaInfo.getStreamType() == 2;
    }
}
