/*
 * Function object bound to a CastStoppedHandler that lets its onCastStopped be passed around as a
 * one-argument function, forwarding each CastStopped event to that handler.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CastStoppedOffListener extends FunctionReferenceImpl implements Function1 {
    public CastStoppedOffListener(Object obj) {
        super(1, obj, CastStoppedHandler.class, "onCastStopped", "onCastStopped(Lcom/bitmovin/player/api/event/PlayerEvent$CastStopped;)V", 0);
    }

    @Override
    public Object invoke(Object castStopped) {
        // The cast throws ClassCastException for any argument that is not a CastStopped event; on
        // success the result is always Unit.
        handleCastStopped((PlayerEvent.CastStopped) castStopped);
        return Unit.INSTANCE;
    }

    public final void handleCastStopped(PlayerEvent.CastStopped p0) {
        // A null event is rejected here, before the handler is reached.
        Intrinsics.checkNotNullParameter(p0, "p0");
        CastStoppedHandler.notifyCastStopped((CastStoppedHandler) this.receiver, p0);
    }
}
