/*
 * Function object bound to one AdVideoView that forwards each VideoSizeChanged event to its
 * onAdPlayerVideoSizeChanged handler, which updates the frame's aspect ratio. The super call
 * records the arity, receiver, owner class, method name and signature of that target.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SizeChangedAdapter extends FunctionReferenceImpl implements Function1 {
    public SizeChangedAdapter(Object obj) {
        super(1, obj, AdVideoView.class, "onAdPlayerVideoSizeChanged", "onAdPlayerVideoSizeChanged(Lcom/bitmovin/player/api/event/PlayerEvent$VideoSizeChanged;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        // Returns Unit to satisfy the generic Function1 contract.
        invoke((PlayerEvent.VideoSizeChanged) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(PlayerEvent.VideoSizeChanged p0) {
        // A null event throws here, before the view is reached.
        Intrinsics.checkNotNullParameter(p0, "p0");
        AdVideoView.dispatchVideoSizeChanged((AdVideoView) this.receiver, p0);
    }
}
