/*
 * Bound function reference to onCastStarted that CastMediaQueueManager.destroy builds and passes
 * to the emitter's off call. If invoked, it forwards the event exactly as CastStartedHandler does.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CastStartedUnsubscriber extends FunctionReferenceImpl implements Function1 {
    public final void handle(PlayerEvent.CastStarted p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        CastMediaQueueManager.dispatchCastStarted((CastMediaQueueManager) this.receiver, p0);
    }

    @Override
    public Object invoke(Object obj) {
        handle((PlayerEvent.CastStarted) obj);
        return Unit.INSTANCE;
    }

    public CastStartedUnsubscriber(Object owner) {
        // Owner, name and signature match CastStartedHandler's, so for the same manager the two
        // references compare equal under Kotlin function-reference equality.
        super(1, owner, CastMediaQueueManager.class, "onCastStarted", "onCastStarted(Lcom/bitmovin/player/api/event/PlayerEvent$CastStarted;)V", 0);
    }
}
