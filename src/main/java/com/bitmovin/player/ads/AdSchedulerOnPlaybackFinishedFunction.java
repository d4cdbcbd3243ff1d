/*
 * Function reference bound to an AdScheduler2 that forwards PlaybackFinished events to its private
 * onPlaybackFinished through handlePlaybackFinished. subscribePlayerEvents registers one with the
 * emitter's on.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class AdSchedulerOnPlaybackFinishedFunction extends FunctionReferenceImpl implements Function1 {
    public final void handle(PlayerEvent.PlaybackFinished event) {
        AdScheduler2.handlePlaybackFinished((AdScheduler2) this.receiver, event);
    }

    @Override
    public Object invoke(Object obj) {
        handle((PlayerEvent.PlaybackFinished) obj);
        return Unit.INSTANCE;
    }

    /**
     * Arity 1, the scheduler as the bound receiver, and the handler's name and JVM signature
     * describe the referenced method.
     */
    public AdSchedulerOnPlaybackFinishedFunction(Object obj) {
        super(1, obj, AdScheduler2.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
    }
}
