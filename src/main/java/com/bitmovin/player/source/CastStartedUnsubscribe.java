package com.bitmovin.player.source;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Passed only to eventEmitter.off in dispose. It names the same target method, castStarted, as
 * CastStartedRef.
 */
final class CastStartedUnsubscribe extends we.j_2 implements ve.l_2 {
    public final void onCastStarted(PlayerEvent.CastStarted event) {
        RemoteCastPlayer.onCastStartedRef((RemoteCastPlayer) receiver, event);
    }

    @Override
    public Object invoke(Object value) {
        onCastStarted((PlayerEvent.CastStarted) value);
        return ke.m_2.a;
    }

    CastStartedUnsubscribe(Object target) {
        super(1, target, RemoteCastPlayer.class, "castStarted",
                "castStarted(Lcom/bitmovin/player/api/event/PlayerEvent$CastStarted;)V", 0);
    }
}
