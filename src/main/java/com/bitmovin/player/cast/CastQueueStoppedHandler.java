/*
 * Wraps a CastMediaQueueManager's cast-stopped handling as a one-argument Kotlin function: invoke
 * casts its argument to a CastStopped event and hands it, with the bound manager, to
 * dispatchCastStopped.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CastQueueStoppedHandler extends FunctionReferenceImpl implements Function1 {
    public final void handle(PlayerEvent.CastStopped p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        CastMediaQueueManager.dispatchCastStopped((CastMediaQueueManager) this.receiver, p0);
    }

    @Override
    public Object invoke(Object obj) {
        handle((PlayerEvent.CastStopped) obj);
        return Unit.INSTANCE;
    }

    public CastQueueStoppedHandler(Object owner) {
        // The owner is kept as the receiver that handle casts to CastMediaQueueManager, so it must
        // be one.
        super(1, owner, CastMediaQueueManager.class, "onCastStopped", "onCastStopped(Lcom/bitmovin/player/api/event/PlayerEvent$CastStopped;)V", 0);
    }
}
