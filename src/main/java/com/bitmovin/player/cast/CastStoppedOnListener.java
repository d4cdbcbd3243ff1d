package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Bound to one handler. invoke forwards each CastStopped event to that handler's onCastStopped.
 */
final class CastStoppedOnListener extends we.j_2 implements ve.l_2 {
    public CastStoppedOnListener(Object obj) {
        super(1, obj, CastStoppedHandler.class, "onCastStopped", "onCastStopped(Lcom/bitmovin/player/api/event/PlayerEvent$CastStopped;)V", 0);
    }

    @Override
    public Object invoke(Object castStopped) {
        // Any other event type passed in fails this cast with a ClassCastException.
        handleCastStopped((PlayerEvent.CastStopped) castStopped);
        return ke.m_2.a;
    }

    public final void handleCastStopped(PlayerEvent.CastStopped p0) {
        o6.a_2.e(p0, "p0");
        CastStoppedHandler.notifyCastStopped((CastStoppedHandler) this.receiver, p0);
    }
}
