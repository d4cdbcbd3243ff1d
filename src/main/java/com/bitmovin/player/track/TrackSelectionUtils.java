package com.bitmovin.player.track;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.util.MimeTypes;

/**
 * Tells the kind of a track selection from the sample MIME type of its selected format.
 */
public final class TrackSelectionUtils {
    public static boolean isAudio(ExoTrackSelection trackSelection) {
        return MimeTypes.isAudio(trackSelection.getSelectedFormat().sampleMimeType);
    }
}
