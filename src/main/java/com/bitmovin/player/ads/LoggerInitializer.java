package com.bitmovin.player.ads;

final class LoggerInitializer extends we.k_2<eg.b_2> implements ve.a_2<eg.b_2> {
    /**
     * Shared instance used as the factory for the logger in AdsManagerHelper, which is created for
     * the AdScheduler2 class.
     */
    public static final LoggerInitializer INSTANCE = new LoggerInitializer();

    public LoggerInitializer() {
        super(0);
    }

    @Override
    public final eg.b_2 invoke() {
        return eg.c_2.d(AdScheduler2.class);
    }
}
