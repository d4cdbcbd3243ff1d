package com.bitmovin.player.source;

public final class SourceLogger {
    private static final eg.b_2 logger;

    static {
        // Created once when the class loads and shared by every caller of getLogger3.
        eg.b_2 loggerD = eg.c_2.d(PlaylistManager2.class);
        o6.a_2.d(loggerD, "getLogger(T::class.java)");
        logger = loggerD;
    }

    public static final eg.b_2 getLogger3() {
        return logger;
    }
}
