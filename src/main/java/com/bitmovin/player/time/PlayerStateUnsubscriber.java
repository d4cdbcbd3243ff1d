/*
 * Wraps a CastPlaybackController as a one-argument function naming onPlayerState; dispose builds
 * one to hand to removeListener.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.event.PrivateCastEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

// Function reference to CastPlaybackController#onPlayerState, used to unsubscribe from cast player state events.
final class PlayerStateUnsubscriber extends FunctionReferenceImpl implements Function1 {
    public final void handlePlayerState(PrivateCastEvent.PlayerState event) {
        Intrinsics.checkNotNullParameter(event, "p0");
        // Null events are rejected; otherwise the event goes through the static bridge to the
        // controller's private handler.
        CastPlaybackController.handlePlayerState((CastPlaybackController)this.receiver, event);
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a PlayerState event; the result is always Unit.
        this.handlePlayerState((PrivateCastEvent.PlayerState)p1);
        return Unit.INSTANCE;
    }

    public PlayerStateUnsubscriber(Object receiver) {
        // Receiver, owner class, method name and signature match the subscriber's, which identify
        // the same bound reference.
        super(1, receiver, CastPlaybackController.class, "onPlayerState",
                "onPlayerState(Lcom/bitmovin/player/event/PrivateCastEvent$PlayerState;)V", 0);
    }
}
