package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Function object registered for AdBreakStarted in the AdManager constructor. invoke casts the
 * event and forwards it to the manager.
 */
final class AdBreakStartedReference extends we.j_2 implements ve.l_2 {
    public final void onAdBreakStarted(PlayerEvent.AdBreakStarted p1) {

        AdManager.onAdBreakStarted((AdManager) this.receiver, p1);
    }

    @Override
    public Object invoke(Object event) {

        this.onAdBreakStarted((PlayerEvent.AdBreakStarted) event);
        return ke.m_2.a;
    }

    public AdBreakStartedReference(Object receiver) {
        super(1, receiver, AdManager.class, "onAdBreakStarted", "onAdBreakStarted(Lcom/bitmovin/player/api/event/PlayerEvent$AdBreakStarted;)V", 0);
    }
}
