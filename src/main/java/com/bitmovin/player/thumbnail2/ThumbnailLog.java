package com.bitmovin.player.thumbnail2;

public final class ThumbnailLog {

    private static final eg.b_2 logger;
    static {
        logger = eg.c_2.d(WebVttThumbnailTrackParser.class);
    }

    public static final eg.b_2 getLogger2() {
        return logger;
    }
}
