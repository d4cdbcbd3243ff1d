/*
 * Kotlin function reference, bound to an AdManager, that passes each AdBreakFinished event to
 * AdManager.onAdBreakFinished. AdManager's constructor registers one with its event emitter for
 * that event class.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class AdBreakFinishedReference extends FunctionReferenceImpl implements Function1 {
    public final void onAdBreakFinished(PlayerEvent.AdBreakFinished p1) {

        AdManager.onAdBreakFinished((AdManager) this.receiver, p1);
    }

    @Override
    public Object invoke(Object event) {

        this.onAdBreakFinished((PlayerEvent.AdBreakFinished) event);
        // Returns Unit because Function1 must return an object, even though the handler itself
        // returns nothing.
        return Unit.INSTANCE;
    }

    public AdBreakFinishedReference(Object receiver) {
        super(1, receiver, AdManager.class, "onAdBreakFinished", "onAdBreakFinished(Lcom/bitmovin/player/api/event/PlayerEvent$AdBreakFinished;)V", 0);
    }
}
