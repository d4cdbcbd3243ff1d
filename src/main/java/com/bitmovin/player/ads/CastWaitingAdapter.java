/*
 * Bound function reference that lets an API expecting a Kotlin one-argument function call
 * AdBreakScheduler.onCastWaitingForDevice on its receiver. invoke casts the argument to
 * CastWaitingForDevice, rejects null and returns Unit. AdBreakScheduler.release passes an instance
 * of this adapter to the emitter's off.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CastWaitingAdapter extends FunctionReferenceImpl implements Function1 {

    public final void handleCastWaitingEnd(PlayerEvent.CastWaitingForDevice p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        AdBreakScheduler.onCastWaitingForDevice((AdBreakScheduler)this.receiver, p0);
    }

    @Override
    public Object invoke(Object p1) {
        this.handleCastWaitingEnd((PlayerEvent.CastWaitingForDevice)p1);
        return Unit.INSTANCE;
    }

    public CastWaitingAdapter(Object receiver) {
        // The arity is 1 and the scheduler is the receiver. The name and signature text identify
        // the referenced function.
        super(1, receiver, AdBreakScheduler.class, "onCastWaitingForDevice", "onCastWaitingForDevice(Lcom/bitmovin/player/api/event/PlayerEvent$CastWaitingForDevice;)V", 0);
    }
}
