package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Forwards CastStarted events to the manager's private onCastStarted through its static dispatch
 * method.
 */
final class CastStartedHandler extends we.j_2 implements ve.l_2 {
    public final void handle(PlayerEvent.CastStarted p0) {
        o6.a_2.e(p0, "p0");
        CastMediaQueueManager.dispatchCastStarted((CastMediaQueueManager) this.receiver, p0);
    }

    @Override
    public Object invoke(Object obj) {
        handle((PlayerEvent.CastStarted) obj);
        // Returns the unit value so it matches the generic function signature.
        return ke.m_2.a;
    }

    public CastStartedHandler(Object owner) {
        super(1, owner, CastMediaQueueManager.class, "onCastStarted", "onCastStarted(Lcom/bitmovin/player/api/event/PlayerEvent$CastStarted;)V", 0);
    }
}
