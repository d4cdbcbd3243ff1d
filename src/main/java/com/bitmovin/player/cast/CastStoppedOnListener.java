/*
 * Wraps CastStoppedHandler's onCastStopped as a one-argument function bound to the handler given
 * to the constructor, with the same body as CastStoppedOffListener.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CastStoppedOnListener extends FunctionReferenceImpl implements Function1 {
    public CastStoppedOnListener(Object obj) {
        super(1, obj, CastStoppedHandler.class, "onCastStopped", "onCastStopped(Lcom/bitmovin/player/api/event/PlayerEvent$CastStopped;)V", 0);
    }

    @Override
    public Object invoke(Object castStopped) {
        handleCastStopped((PlayerEvent.CastStopped) castStopped);
        return Unit.INSTANCE;
    }

    public final void handleCastStopped(PlayerEvent.CastStopped p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The receiver is the handler object passed to the constructor, cast back to its type
        // before notifyCastStopped is called.
        CastStoppedHandler.notifyCastStopped((CastStoppedHandler) this.receiver, p0);
    }
}
