/*
 * Kotlin function reference bound to a VrRendererBinder and registered with the event emitter;
 * invoke casts each PlaylistTransition event and routes it through onPlaylistTransition to the
 * binder, returning Unit.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlaylistTransitionAdapter extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object p1) {
        onPlaylistTransition2((PlayerEvent.PlaylistTransition) p1);
        return Unit.INSTANCE;
    }

    public final void onPlaylistTransition2(PlayerEvent.PlaylistTransition p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        VrRendererBinder.onPlaylistTransition((VrRendererBinder) this.receiver, p0);
    }

    public PlaylistTransitionAdapter(Object receiver) {
        // Arity 1, with the binder as bound receiver and the name and JVM signature of its
        // onPlaylistTransition.
        super(1, receiver, VrRendererBinder.class, "onPlaylistTransition", "onPlaylistTransition(Lcom/bitmovin/player/api/event/PlayerEvent$PlaylistTransition;)V", 0);
    }
}
