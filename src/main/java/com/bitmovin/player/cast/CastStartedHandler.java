/*
 * Kotlin function reference to CastMediaQueueManager.onCastStarted, bound to one manager and
 * registered for CastStarted. invoke casts the event, forwards it through the public
 * dispatchCastStarted bridge and returns Unit.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CastStartedHandler extends FunctionReferenceImpl implements Function1 {
    public final void handle(PlayerEvent.CastStarted p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        CastMediaQueueManager.dispatchCastStarted((CastMediaQueueManager) this.receiver, p0);
    }

    @Override
    public Object invoke(Object obj) {
        handle((PlayerEvent.CastStarted) obj);
        return Unit.INSTANCE;
    }

    public CastStartedHandler(Object owner) {
        // The arity, owner, method name and signature, together with the bound receiver, are what
        // Kotlin function-reference equality compares.
        super(1, owner, CastMediaQueueManager.class, "onCastStarted", "onCastStarted(Lcom/bitmovin/player/api/event/PlayerEvent$CastStarted;)V", 0);
    }
}
