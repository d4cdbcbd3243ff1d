package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.SourceEvent;

/**
 * Function object bound to one scheduler. Each source Load event goes to
 * AdBreakScheduler.onSourceLoad.
 */
final class SourceLoadAdapter extends we.j_2 implements ve.l_2 {

    public final void handleSourceLoadEnd(SourceEvent.Load p0) {
        o6.a_2.e(p0, "p0");
        AdBreakScheduler.onSourceLoad((AdBreakScheduler)this.receiver, p0);
    }

    @Override
    public Object invoke(Object p1) {
        this.handleSourceLoadEnd((SourceEvent.Load)p1);
        return ke.m_2.a;
    }

    public SourceLoadAdapter(Object receiver) {
        super(1, receiver, AdBreakScheduler.class, "onSourceLoad", "onSourceLoad(Lcom/bitmovin/player/api/event/SourceEvent$Load;)V", 0);
    }
}
