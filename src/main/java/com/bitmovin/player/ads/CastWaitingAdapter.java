package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Same binding and target as CastWaitingForDeviceAdapter. AdBreakScheduler.release() passes a new
 * instance of this class to eventEmitter.off.
 */
final class CastWaitingAdapter extends we.j_2 implements ve.l_2 {

    public final void handleCastWaitingEnd(PlayerEvent.CastWaitingForDevice p0) {
        o6.a_2.e(p0, "p0");
        AdBreakScheduler.onCastWaitingForDevice((AdBreakScheduler)this.receiver, p0);
    }

    @Override
    public Object invoke(Object p1) {
        this.handleCastWaitingEnd((PlayerEvent.CastWaitingForDevice)p1);
        return ke.m_2.a;
    }

    public CastWaitingAdapter(Object receiver) {
        super(1, receiver, AdBreakScheduler.class, "onCastWaitingForDevice", "onCastWaitingForDevice(Lcom/bitmovin/player/api/event/PlayerEvent$CastWaitingForDevice;)V", 0);
    }
}
