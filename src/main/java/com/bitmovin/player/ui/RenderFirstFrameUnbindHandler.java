/*
 * Function-reference listener with the same behavior as RenderFirstFrameHandler. It casts each
 * event to RenderFirstFrame and forwards it to the receiving PlayerViewBinder's first-frame
 * handling. Any other event type fails at the cast, and a null one fails at the parameter check.
 */
package com.bitmovin.player.ui;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;



final class RenderFirstFrameUnbindHandler extends FunctionReferenceImpl implements Function1 {
    public final void onRenderFirstFrame(PlayerEvent.RenderFirstFrame p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        PlayerViewBinder.access$onRenderFirstFrame((PlayerViewBinder)this.receiver, p0);
    }

    @Override
    public Object invoke(Object event) {
        this.onRenderFirstFrame((PlayerEvent.RenderFirstFrame)event);
        return Unit.INSTANCE;
    }

    public RenderFirstFrameUnbindHandler(Object receiver) {
        super(1, receiver, PlayerViewBinder.class, "onRenderFirstFrame", "onRenderFirstFrame(Lcom/bitmovin/player/api/event/PlayerEvent$RenderFirstFrame;)V", 0);
    }
}
