package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Same forwarding as CastStoppedOnListener. A fresh instance is built in dispose for the off call.
 */
final class CastStoppedOffListener extends we.j_2 implements ve.l_2 {
    public CastStoppedOffListener(Object obj) {
        super(1, obj, CastStoppedHandler.class, "onCastStopped", "onCastStopped(Lcom/bitmovin/player/api/event/PlayerEvent$CastStopped;)V", 0);
    }

    @Override
    public Object invoke(Object castStopped) {
        handleCastStopped((PlayerEvent.CastStopped) castStopped);
        return ke.m_2.a;
    }

    public final void handleCastStopped(PlayerEvent.CastStopped p0) {
        o6.a_2.e(p0, "p0");
        CastStoppedHandler.notifyCastStopped((CastStoppedHandler) this.receiver, p0);
    }
}
