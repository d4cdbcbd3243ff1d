package com.bitmovin.player.factories;

import com.bitmovin.player.session.PlayerSession;
import javax.inject.Provider;


/**
 * Asks the module for the session on every get(); the value, null included, is returned unchecked.
 */
public final class PlayerStateStore implements Provider<PlayerSession> {
    private final SessionModule module;

    public PlayerStateStore(SessionModule module) {
        this.module = module;
    }

    @Override
    public PlayerSession get() { return providePlayerSession(module); }

    public static PlayerStateStore create(SessionModule module) {
        return new PlayerStateStore(module);
    }

    public static PlayerSession providePlayerSession(SessionModule adFactory) {
        return adFactory.getPlayerSession();
    }
}
