/*
 * Bound function reference registered on the ad player in startAdPlayback. invoke casts the event
 * to SourceEvent.Load, rejects null, calls AdBreakScheduler.onSourceLoad on the receiver and
 * returns Unit. releaseAdPlayer passes a new instance of this adapter to off.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.SourceEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SourceLoadAdapter extends FunctionReferenceImpl implements Function1 {

    public final void handleSourceLoadEnd(SourceEvent.Load p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        AdBreakScheduler.onSourceLoad((AdBreakScheduler)this.receiver, p0);
    }

    @Override
    public Object invoke(Object p1) {
        this.handleSourceLoadEnd((SourceEvent.Load)p1);
        return Unit.INSTANCE;
    }

    public SourceLoadAdapter(Object receiver) {
        // The arity is 1 and the scheduler is the receiver. The name and signature identify
        // onSourceLoad.
        super(1, receiver, AdBreakScheduler.class, "onSourceLoad", "onSourceLoad(Lcom/bitmovin/player/api/event/SourceEvent$Load;)V", 0);
    }
}
