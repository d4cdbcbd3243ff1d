package com.bitmovin.player.factories;

import com.bitmovin.player.session.PlayerSession;

/**
 * Backs PlayerSessionProvider, which asks it for the session on every get().
 */
public final class SessionModule {

    public final PlayerSession getPlayerSession() {
        return null;
    }

}
