/*
 * Function reference bound to an AdScheduler2 that forwards Play events to its private onPlay
 * through handlePlay. unsubscribePlayerEvents passes one to the emitter's off.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class AdSchedulerOffPlayFunction extends FunctionReferenceImpl implements Function1 {
    public final void handle(PlayerEvent.Play event) {
        AdScheduler2.handlePlay((AdScheduler2) this.receiver, event);
    }

    @Override
    public Object invoke(Object obj) {
        handle((PlayerEvent.Play) obj);
        return Unit.INSTANCE;
    }

    /**
     * Arity 1, the bound scheduler, and onPlay's name and JVM signature describe the target.
     */
    public AdSchedulerOffPlayFunction(Object obj) {
        super(1, obj, AdScheduler2.class, "onPlay", "onPlay(Lcom/bitmovin/player/api/event/PlayerEvent$Play;)V", 0);
    }
}
