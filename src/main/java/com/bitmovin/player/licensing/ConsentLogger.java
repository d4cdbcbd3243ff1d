package com.bitmovin.player.licensing;

/**
 * Built once when the class loads, so every caller of getLogger gets the same instance.
 */
public final class ConsentLogger {
    private static final eg.b_2 logger;
    static {
        eg.b_2 log = eg.c_2.d(DefaultLicensingService.class);
        o6.a_2.d(log,"getLogger(T::class.java)");
        logger = log;
    }
    public static final eg.b_2 getLogger() {
        return logger;
    }
}
