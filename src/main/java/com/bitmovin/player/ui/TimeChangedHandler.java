/*
 * Adapted function-reference listener that passes PlayerEvent.TimeChanged events to the
 * PlayerViewBinder given as receiver, which then hides its view. invoke casts its argument to
 * TimeChanged and always returns Unit.
 */
package com.bitmovin.player.ui;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;



final class TimeChangedHandler extends kotlin.jvm.internal.AdaptedFunctionReference implements Function1 {
    /**
     * Static accessor for the inherited receiver field; onTimeChanged uses it to get the binder.
     */
    public static final Object receiverOf(TimeChangedHandler handler) {
        return handler.receiver;
    }

    @Override
    public Object invoke(Object event) {
        this.onTimeChanged((PlayerEvent.TimeChanged)event);
        return Unit.INSTANCE;
    }

    public final void onTimeChanged(PlayerEvent.TimeChanged p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        PlayerViewBinder.access$notifyTimeChanged((PlayerViewBinder)receiverOf(this), p0);
    }

    public TimeChangedHandler(Object receiver) {
        super(1, receiver, PlayerViewBinder.class, "onTimeChanged", "onTimeChanged(Lcom/bitmovin/player/api/event/PlayerEvent$TimeChanged;)Lkotlin/Unit;", 8);
    }
}
