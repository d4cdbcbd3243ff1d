package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Forwards RenderFirstFrame events from the ad player to AdVideoView.onAdPlayerRenderFirstFrame.
 */
final class FirstFrameAdapter extends we.j_2 implements ve.l_2 {
    public FirstFrameAdapter(Object obj) {
        super(1, obj, AdVideoView.class, "onAdPlayerRenderFirstFrame", "onAdPlayerRenderFirstFrame(Lcom/bitmovin/player/api/event/PlayerEvent$RenderFirstFrame;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException if any other event type is passed in.
        invoke((PlayerEvent.RenderFirstFrame) obj);
        return ke.m_2.a;
    }

    public final void invoke(PlayerEvent.RenderFirstFrame p0) {
        o6.a_2.e(p0, "p0");
        AdVideoView.dispatchRenderFirstFrame((AdVideoView) this.receiver, p0);
    }
}
