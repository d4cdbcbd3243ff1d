/*
 * Supplies a ConsentProvider read from a PlayerStateFactory given at construction; get() calls the
 * static provideConsentProvider, which asks that object's getConsentProvider anew on every call,
 * so nothing is cached.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.licensing.ConsentProvider;
import javax.inject.Provider;


public final class PlayerEventFactory implements Provider<ConsentProvider> {
    private final PlayerStateFactory module;

    public PlayerEventFactory(PlayerStateFactory module) {
        this.module = module;
    }

    @Override
    public ConsentProvider get() { return provideConsentProvider(module); }

    public static PlayerEventFactory create(PlayerStateFactory module) {
        return new PlayerEventFactory(module);
    }

    public static ConsentProvider provideConsentProvider(PlayerStateFactory sessionFsm) {
        return sessionFsm.getConsentProvider();
    }
}
