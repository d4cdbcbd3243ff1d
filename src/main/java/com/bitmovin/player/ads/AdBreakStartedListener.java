/*
 * Kotlin function reference that hands AdBreakStarted events to AdManager.onAdBreakStarted for the
 * AdManager given as receiver. AdManager.dispose creates one of these when unsubscribing from the
 * emitter.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class AdBreakStartedListener extends FunctionReferenceImpl implements Function1 {
    public final void onAdBreakStarted(PlayerEvent.AdBreakStarted p1) {

        AdManager.onAdBreakStarted((AdManager) this.receiver, p1);
    }

    @Override
    public Object invoke(Object event) {

        this.onAdBreakStarted((PlayerEvent.AdBreakStarted) event);
        return Unit.INSTANCE;
    }

    public AdBreakStartedListener(Object receiver) {
        // Arity 1, the receiver, the owner class, and the target's name and JVM signature together
        // describe which bound method this reference stands for.
        super(1, receiver, AdManager.class, "onAdBreakStarted", "onAdBreakStarted(Lcom/bitmovin/player/api/event/PlayerEvent$AdBreakStarted;)V", 0);
    }
}
