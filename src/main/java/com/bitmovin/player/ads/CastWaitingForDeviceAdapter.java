/*
 * Bound function reference with the same target as CastWaitingAdapter. The AdBreakScheduler
 * constructor registers an instance on the player emitter. Each cast waiting event it receives is
 * null-checked and then passed to onCastWaitingForDevice on the bound scheduler.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CastWaitingForDeviceAdapter extends FunctionReferenceImpl implements Function1 {

    public final void handleCastWaiting(PlayerEvent.CastWaitingForDevice p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        AdBreakScheduler.onCastWaitingForDevice((AdBreakScheduler)this.receiver, p0);
    }

    @Override
    public Object invoke(Object p1) {
        this.handleCastWaiting((PlayerEvent.CastWaitingForDevice)p1);
        return Unit.INSTANCE;
    }

    public CastWaitingForDeviceAdapter(Object receiver) {
        // The arity is 1 and the receiver is the scheduler. The same name and signature as
        // CastWaitingAdapter are used.
        super(1, receiver, AdBreakScheduler.class, "onCastWaitingForDevice", "onCastWaitingForDevice(Lcom/bitmovin/player/api/event/PlayerEvent$CastWaitingForDevice;)V", 0);
    }
}
