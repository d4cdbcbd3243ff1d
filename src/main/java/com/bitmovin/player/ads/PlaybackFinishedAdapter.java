package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Function object bound to one scheduler. Each PlaybackFinished event goes to
 * AdBreakScheduler.onPlaybackFinished with that scheduler.
 */
final class PlaybackFinishedAdapter extends we.j_2 implements ve.l_2 {

    public final void handlePlaybackEnd(PlayerEvent.PlaybackFinished p0) {
        o6.a_2.e(p0, "p0");
        AdBreakScheduler.onPlaybackFinished((AdBreakScheduler)this.receiver, p0);
    }

    @Override
    public Object invoke(Object p1) {
        this.handlePlaybackEnd((PlayerEvent.PlaybackFinished)p1);
        return ke.m_2.a;
    }

    public PlaybackFinishedAdapter(Object receiver) {
        super(1, receiver, AdBreakScheduler.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
    }
}
