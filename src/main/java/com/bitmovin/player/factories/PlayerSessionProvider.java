/*
 * Supplies the PlayerSession held by a SessionModule; get() forwards to the static
 * providePlayerSession, which asks the module on every call, and create is only a shortcut for the
 * constructor.
 */
package com.bitmovin.player.factories;

import com.bitmovin.player.session.PlayerSession;
import javax.inject.Provider;


public final class PlayerSessionProvider implements Provider<PlayerSession> {
    private final SessionModule module;

    public PlayerSessionProvider(SessionModule module) {
        this.module = module;
    }

    @Override
    public PlayerSession get() { return providePlayerSession(module); }

    public static PlayerSessionProvider create(SessionModule module) {
        return new PlayerSessionProvider(module);
    }

    public static PlayerSession providePlayerSession(SessionModule module) {
        return module.getPlayerSession();
    }
}
