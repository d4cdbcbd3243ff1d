/*
 * Function reference bound to an AdScheduler2 that forwards CastWaitingForDevice events to its
 * private onCastWaitingForDevice through the static bridge. unsubscribePlayerEvents builds one of
 * these to pass to the emitter's off.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class AdSchedulerOffCastWaitingFunction extends FunctionReferenceImpl implements Function1 {
    public final void handle(PlayerEvent.CastWaitingForDevice event) {
        AdScheduler2.handleCastWaitingForDevice((AdScheduler2) this.receiver, event);
    }

    @Override
    public Object invoke(Object obj) {
        handle((PlayerEvent.CastWaitingForDevice) obj);
        return Unit.INSTANCE;
    }

    /**
     * Arity 1, the scheduler as the bound receiver, and the handler's name and JVM signature
     * describe the referenced method.
     */
    public AdSchedulerOffCastWaitingFunction(Object obj) {
        super(1, obj, AdScheduler2.class, "onCastWaitingForDevice", "onCastWaitingForDevice(Lcom/bitmovin/player/api/event/PlayerEvent$CastWaitingForDevice;)V", 0);
    }
}
