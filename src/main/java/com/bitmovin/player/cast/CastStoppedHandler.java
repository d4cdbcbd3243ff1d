package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Forwards CastStopped events to the manager's private onCastStopped through its static dispatch
 * method.
 */
final class CastStoppedHandler extends we.j_2 implements ve.l_2 {
    public final void handle(PlayerEvent.CastStopped p0) {
        o6.a_2.e(p0, "p0");
        CastMediaQueueManager.dispatchCastStopped((CastMediaQueueManager) this.receiver, p0);
    }

    @Override
    public Object invoke(Object obj) {
        handle((PlayerEvent.CastStopped) obj);
        // Returns the unit value so it matches the generic function signature.
        return ke.m_2.a;
    }

    public CastStoppedHandler(Object owner) {
        super(1, owner, CastMediaQueueManager.class, "onCastStopped", "onCastStopped(Lcom/bitmovin/player/api/event/PlayerEvent$CastStopped;)V", 0);
    }
}
