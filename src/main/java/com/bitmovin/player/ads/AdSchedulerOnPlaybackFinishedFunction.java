package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Forwards PlaybackFinished events from the event emitter to AdScheduler2.onPlaybackFinished
 * through the static handlePlaybackFinished bridge.
 */
final class AdSchedulerOnPlaybackFinishedFunction extends we.j_2 implements ve.l_2 {
    public final void handle(PlayerEvent.PlaybackFinished event) {
        AdScheduler2.handlePlaybackFinished((AdScheduler2) this.receiver, event);
    }

    @Override
    public Object invoke(Object obj) {
        // The cast fails with ClassCastException for any argument that is not a PlaybackFinished
        // event.
        handle((PlayerEvent.PlaybackFinished) obj);
        return ke.m_2.a;
    }

    public AdSchedulerOnPlaybackFinishedFunction(Object obj) {
        super(1, obj, AdScheduler2.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
    }
}
