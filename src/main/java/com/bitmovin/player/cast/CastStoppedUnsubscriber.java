package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Forwards the same way as CastStoppedHandler. destroy builds a new instance of this class and
 * passes it to off.
 */
final class CastStoppedUnsubscriber extends we.j_2 implements ve.l_2 {
    public final void handle(PlayerEvent.CastStopped p0) {
        o6.a_2.e(p0, "p0");
        CastMediaQueueManager.dispatchCastStopped((CastMediaQueueManager) this.receiver, p0);
    }

    @Override
    public Object invoke(Object obj) {
        handle((PlayerEvent.CastStopped) obj);
        return ke.m_2.a;
    }

    public CastStoppedUnsubscriber(Object owner) {
        super(1, owner, CastMediaQueueManager.class, "onCastStopped", "onCastStopped(Lcom/bitmovin/player/api/event/PlayerEvent$CastStopped;)V", 0);
    }
}
