package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Function object bound to one scheduler. Each CastWaitingForDevice event goes to
 * AdBreakScheduler.onCastWaitingForDevice with that scheduler.
 */
final class CastWaitingForDeviceAdapter extends we.j_2 implements ve.l_2 {

    public final void handleCastWaiting(PlayerEvent.CastWaitingForDevice p0) {
        o6.a_2.e(p0, "p0");
        AdBreakScheduler.onCastWaitingForDevice((AdBreakScheduler)this.receiver, p0);
    }

    @Override
    public Object invoke(Object p1) {
        this.handleCastWaiting((PlayerEvent.CastWaitingForDevice)p1);
        return ke.m_2.a;
    }

    public CastWaitingForDeviceAdapter(Object receiver) {
        super(1, receiver, AdBreakScheduler.class, "onCastWaitingForDevice", "onCastWaitingForDevice(Lcom/bitmovin/player/api/event/PlayerEvent$CastWaitingForDevice;)V", 0);
    }
}
