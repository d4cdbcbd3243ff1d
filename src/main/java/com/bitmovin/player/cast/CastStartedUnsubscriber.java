package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Forwards the same way as CastStartedHandler. destroy builds a new instance of this class and
 * passes it to off.
 */
final class CastStartedUnsubscriber extends we.j_2 implements ve.l_2 {
    public final void handle(PlayerEvent.CastStarted p0) {
        o6.a_2.e(p0, "p0");
        CastMediaQueueManager.dispatchCastStarted((CastMediaQueueManager) this.receiver, p0);
    }

    @Override
    public Object invoke(Object obj) {
        handle((PlayerEvent.CastStarted) obj);
        return ke.m_2.a;
    }

    public CastStartedUnsubscriber(Object owner) {
        super(1, owner, CastMediaQueueManager.class, "onCastStarted", "onCastStarted(Lcom/bitmovin/player/api/event/PlayerEvent$CastStarted;)V", 0);
    }
}
