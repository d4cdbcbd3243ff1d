package com.bitmovin.player.ads;

/**
 * Singleton factory for AdsHelperKt's lazy settings, built from ImaAdsLoader.class.
 */
final class SettingsInitializer extends we.k_2<eg.b_2> implements ve.a_2<eg.b_2> {
    public static final SettingsInitializer INSTANCE = new SettingsInitializer();

    public SettingsInitializer() {
        super(0);
    }

    @Override
    public final eg.b_2 invoke() {
        return eg.c_2.d(ImaAdsLoader.class);
    }
}
