/*
 * Function object bound to one AdVideoView that forwards each RenderFirstFrame event to its
 * onAdPlayerRenderFirstFrame handler, which shows the ad container. The super call records the
 * arity, receiver, owner class, method name and signature of that target.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class FirstFrameAdapter extends FunctionReferenceImpl implements Function1 {
    public FirstFrameAdapter(Object obj) {
        super(1, obj, AdVideoView.class, "onAdPlayerRenderFirstFrame", "onAdPlayerRenderFirstFrame(Lcom/bitmovin/player/api/event/PlayerEvent$RenderFirstFrame;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        // Returns Unit to satisfy the generic Function1 contract.
        invoke((PlayerEvent.RenderFirstFrame) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(PlayerEvent.RenderFirstFrame p0) {
        // A null event throws here, before the view is reached.
        Intrinsics.checkNotNullParameter(p0, "p0");
        AdVideoView.dispatchRenderFirstFrame((AdVideoView) this.receiver, p0);
    }
}
