package com.bitmovin.player.source;

import com.bitmovin.player.event.PrivateCastEvent;

/**
 * Passed only to unsubscribe in dispose. It names the same target method, syncRemotePlayerState,
 * as PlayerStateSyncRef.
 */
final class PlayerStateUnsubscribe extends we.j_2 implements ve.l_2 {
    public final void onPlayerState(PrivateCastEvent.PlayerState state) {
        RemoteCastPlayer.onPlayerStateRef((RemoteCastPlayer) receiver, state);
    }

    @Override
    public Object invoke(Object value) {
        onPlayerState((PrivateCastEvent.PlayerState) value);
        return ke.m_2.a;
    }

    PlayerStateUnsubscribe(Object target) {
        super(1, target, RemoteCastPlayer.class, "syncRemotePlayerState",
                "syncRemotePlayerState(Lcom/bitmovin/player/event/PrivateCastEvent$PlayerState;)V", 0);
    }
}
