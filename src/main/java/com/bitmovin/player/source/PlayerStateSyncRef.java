package com.bitmovin.player.source;

import com.bitmovin.player.event.PrivateCastEvent;

/**
 * Listener reference for receiver player-state messages. Invoking it forwards each message to
 * syncRemotePlayerState on the player.
 */
final class PlayerStateSyncRef extends we.j_2 implements ve.l_2 {
    public final void onPlayerState(PrivateCastEvent.PlayerState state) {
        RemoteCastPlayer.onPlayerStateRef((RemoteCastPlayer) receiver, state);
    }

    @Override
    public Object invoke(Object value) {
        onPlayerState((PrivateCastEvent.PlayerState) value);
        return ke.m_2.a;
    }

    PlayerStateSyncRef(Object target) {
        super(1, target, RemoteCastPlayer.class, "syncRemotePlayerState",
                "syncRemotePlayerState(Lcom/bitmovin/player/event/PrivateCastEvent$PlayerState;)V", 0);
    }
}
