package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;

/**
 * Function object registered for PlaybackFinished in the AdManager constructor. invoke casts the
 * event and forwards it to the manager.
 */
final class PlaybackFinishedReference extends we.j_2 implements ve.l_2 {
    public final void onPlaybackFinished(PlayerEvent.PlaybackFinished p1) {

        AdManager.onPlaybackFinished((AdManager) this.receiver, p1);
    }

    @Override
    public Object invoke(Object event) {

        this.onPlaybackFinished((PlayerEvent.PlaybackFinished) event);
        return ke.m_2.a;
    }

    public PlaybackFinishedReference(Object receiver) {
        super(1, receiver, AdManager.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
    }
}
