package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Forwards VideoSizeChanged events from the ad player to AdVideoView.onAdPlayerVideoSizeChanged.
 */
final class SizeChangedAdapter extends we.j_2 implements ve.l_2 {
    public SizeChangedAdapter(Object obj) {
        super(1, obj, AdVideoView.class, "onAdPlayerVideoSizeChanged", "onAdPlayerVideoSizeChanged(Lcom/bitmovin/player/api/event/PlayerEvent$VideoSizeChanged;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException if any other event type is passed in.
        invoke((PlayerEvent.VideoSizeChanged) obj);
        return ke.m_2.a;
    }

    public final void invoke(PlayerEvent.VideoSizeChanged p0) {
        o6.a_2.e(p0, "p0");
        AdVideoView.dispatchVideoSizeChanged((AdVideoView) this.receiver, p0);
    }
}
