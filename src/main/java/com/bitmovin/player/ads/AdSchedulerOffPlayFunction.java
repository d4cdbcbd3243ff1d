package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Passed to eventEmitter.off in unsubscribePlayerEvents; forwards Play events to
 * AdScheduler2.onPlay when invoked.
 */
final class AdSchedulerOffPlayFunction extends we.j_2 implements ve.l_2 {
    public final void handle(PlayerEvent.Play event) {
        AdScheduler2.handlePlay((AdScheduler2) this.receiver, event);
    }

    @Override
    public Object invoke(Object obj) {
        // The cast fails with ClassCastException for any argument that is not a Play event.
        handle((PlayerEvent.Play) obj);
        return ke.m_2.a;
    }

    public AdSchedulerOffPlayFunction(Object obj) {
        super(1, obj, AdScheduler2.class, "onPlay", "onPlay(Lcom/bitmovin/player/api/event/PlayerEvent$Play;)V", 0);
    }
}
