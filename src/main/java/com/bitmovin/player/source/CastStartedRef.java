/*
 * Adapts a RemoteCastPlayer into a one-argument Kotlin function reference so it can be registered
 * for CastStarted events. invoke casts the value, forwards it through
 * RemoteCastPlayer.onCastStartedRef to the bound receiver and returns Unit.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CastStartedRef extends FunctionReferenceImpl implements Function1 {
    public final void onCastStarted(PlayerEvent.CastStarted event) {
        RemoteCastPlayer.onCastStartedRef((RemoteCastPlayer) receiver, event);
    }

    @Override
    public Object invoke(Object value) {
        onCastStarted((PlayerEvent.CastStarted) value);
        return Unit.INSTANCE;
    }

    CastStartedRef(Object target) {
        // Arity 1, owner class, name and signature describe the referenced castStarted method;
        // target becomes the receiver that onCastStarted casts back.
        super(1, target, RemoteCastPlayer.class, "castStarted",
                "castStarted(Lcom/bitmovin/player/api/event/PlayerEvent$CastStarted;)V", 0);
    }
}
