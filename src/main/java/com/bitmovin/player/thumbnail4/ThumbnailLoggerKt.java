package com.bitmovin.player.thumbnail4;

public final class ThumbnailLoggerKt {
    private static final eg.b_2 LOGGER;

    static {
        // Single logger, created once when the class loads and named after
        // DefaultThumbnailService.
        eg.b_2 logger = eg.c_2.d(DefaultThumbnailService.class);
        o6.a_2.d(logger, "getLogger(T::class.java)");
        LOGGER = logger;
    }

    public static final eg.b_2 getLogger() {
        return LOGGER;
    }
}
