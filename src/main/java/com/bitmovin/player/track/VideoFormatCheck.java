/*
 * Decides whether a track selection currently carries video, judged by the sample MIME type of its
 * selected format.
 */
package com.bitmovin.player.track;

import kotlin.text.StringsKt;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public final class VideoFormatCheck {
    public static final boolean isVideoFormat(ExoTrackSelection trackSelection) {
        return hasVideoMime(trackSelection);
    }

    // Looks for "video" in the MIME type of the selected format
    private static final boolean hasVideoMime(ExoTrackSelection trackSelection) {
        String mimeType = trackSelection.getSelectedFormat().sampleMimeType;
        // The test is a case-sensitive substring check, and a null MIME type counts as not video.
        return mimeType != null && StringsKt.contains(mimeType, "video", false);
    }
}
