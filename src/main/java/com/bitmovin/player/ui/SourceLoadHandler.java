/*
 * Adapted function-reference listener that passes SourceEvent.Load events to the PlayerViewBinder
 * given as receiver, which then shows its view. invoke casts its argument to SourceEvent.Load and
 * always returns Unit.
 */
package com.bitmovin.player.ui;

import com.bitmovin.player.api.event.SourceEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;



final class SourceLoadHandler extends kotlin.jvm.internal.AdaptedFunctionReference implements Function1 {
    /**
     * Static accessor for the inherited receiver field; onSourceLoad uses it to get the binder.
     */
    public static final Object receiverOf(SourceLoadHandler handler) {
        return handler.receiver;
    }

    @Override
    public Object invoke(Object event) {
        this.onSourceLoad((SourceEvent.Load)event);
        return Unit.INSTANCE;
    }

    public final void onSourceLoad(SourceEvent.Load p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        PlayerViewBinder.access$notifySourceLoad((PlayerViewBinder)receiverOf(this), p0);
    }

    public SourceLoadHandler(Object receiver) {
        super(1, receiver, PlayerViewBinder.class, "onSourceLoad", "onSourceLoad(Lcom/bitmovin/player/api/event/SourceEvent$Load;)Lkotlin/Unit;", 8);
    }
}
