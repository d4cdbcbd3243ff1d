/*
 * Bound function reference registered on the ad player in startAdPlayback. invoke casts the event
 * to PlaybackFinished, rejects null, calls AdBreakScheduler.onPlaybackFinished on the receiver and
 * returns Unit. finishCurrentAd passes a new instance of this adapter to off.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlaybackFinishedAdapter extends FunctionReferenceImpl implements Function1 {

    public final void handlePlaybackEnd(PlayerEvent.PlaybackFinished p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        AdBreakScheduler.onPlaybackFinished((AdBreakScheduler)this.receiver, p0);
    }

    @Override
    public Object invoke(Object p1) {
        this.handlePlaybackEnd((PlayerEvent.PlaybackFinished)p1);
        return Unit.INSTANCE;
    }

    public PlaybackFinishedAdapter(Object receiver) {
        // The arity is 1 and the scheduler is the receiver. The name and signature identify
        // onPlaybackFinished.
        super(1, receiver, AdBreakScheduler.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
    }
}
