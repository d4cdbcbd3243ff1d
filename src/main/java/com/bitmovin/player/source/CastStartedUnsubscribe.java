/*
 * Builds a function reference with the same owner, name, signature and receiver as CastStartedRef,
 * which RemoteCastPlayer.dispose passes to off. Invoking it forwards the event to castStarted,
 * just like the registering reference.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CastStartedUnsubscribe extends FunctionReferenceImpl implements Function1 {
    public final void onCastStarted(PlayerEvent.CastStarted event) {
        RemoteCastPlayer.onCastStartedRef((RemoteCastPlayer) receiver, event);
    }

    @Override
    public Object invoke(Object value) {
        onCastStarted((PlayerEvent.CastStarted) value);
        return Unit.INSTANCE;
    }

    CastStartedUnsubscribe(Object target) {
        super(1, target, RemoteCastPlayer.class, "castStarted",
                "castStarted(Lcom/bitmovin/player/api/event/PlayerEvent$CastStarted;)V", 0);
    }
}
