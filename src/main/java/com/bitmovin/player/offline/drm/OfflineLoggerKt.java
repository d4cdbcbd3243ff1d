package com.bitmovin.player.offline.drm;

public final class OfflineLoggerKt {
    /**
     * Created once at class load and shared by every caller.
     */
    private static final eg.b_2 LOGGER = eg.c_2.d(DefaultOfflineDrmLicenseManager.class);

    public static final eg.b_2 getLogger() {
        return LOGGER;
    }
}
