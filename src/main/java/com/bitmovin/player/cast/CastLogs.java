package com.bitmovin.player.cast;

public final class CastLogs {
    /**
     * Keyed to CastPlayer.class rather than to this class.
     */
    private static final eg.b_2 LOGGER = eg.c_2.d(CastPlayer.class);

    public static final eg.b_2 getLogger() {
        return LOGGER;
    }
}
