package com.bitmovin.player.track;

public final class VideoFormatCheck {
    /**
     * A null MIME type counts as not video; the selected format itself must be present.
     */
    public static final boolean isVideoFormat(bc.i_2 trackSelection) {
        return hasVideoMime(trackSelection);
    }

    // Looks for "video" in the MIME type of the selected format
    private static final boolean hasVideoMime(bc.i_2 trackSelection) {
        String mimeType = trackSelection.getSelectedFormat().q;
        return mimeType != null && ef.q_2.K(mimeType, "video", false, 2);
    }
}
