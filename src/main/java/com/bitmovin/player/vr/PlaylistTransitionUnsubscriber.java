/*
 * Function reference that VrRendererBinder.dispose hands to the emitter's off to drop its
 * PlaylistTransition subscription; if invoked, it forwards the event to the binder just as
 * PlaylistTransitionAdapter does.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlaylistTransitionUnsubscriber extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object p1) {
        onPlaylistTransition3((PlayerEvent.PlaylistTransition) p1);
        return Unit.INSTANCE;
    }

    public final void onPlaylistTransition3(PlayerEvent.PlaylistTransition p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        VrRendererBinder.onPlaylistTransition((VrRendererBinder) this.receiver, p0);
    }

    public PlaylistTransitionUnsubscriber(Object receiver) {
        // Same receiver, owner, name and signature as PlaylistTransitionAdapter, so the two
        // compare equal under Kotlin function-reference equality.
        super(1, receiver, VrRendererBinder.class, "onPlaylistTransition", "onPlaylistTransition(Lcom/bitmovin/player/api/event/PlayerEvent$PlaylistTransition;)V", 0);
    }
}
