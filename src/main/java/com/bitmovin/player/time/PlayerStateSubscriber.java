/*
 * Lets a CastPlaybackController be passed as a one-argument function that the cast emitter calls
 * for each player-state event.
 */
package com.bitmovin.player.time;

import com.bitmovin.player.event.PrivateCastEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

// Function reference to CastPlaybackController#onPlayerState, used to subscribe to cast player state events.
final class PlayerStateSubscriber extends FunctionReferenceImpl implements Function1 {
    public final void handlePlayerState(PrivateCastEvent.PlayerState event) {
        // Rejects a null event before forwarding; the static bridge on the controller reaches its
        // private onPlayerState.
        Intrinsics.checkNotNullParameter(event, "p0");
        CastPlaybackController.handlePlayerState((CastPlaybackController)this.receiver, event);
    }

    @Override
    public Object invoke(Object p1) {
        // A non-PlayerState argument fails here with a ClassCastException.
        this.handlePlayerState((PrivateCastEvent.PlayerState)p1);
        return Unit.INSTANCE;
    }

    public PlayerStateSubscriber(Object receiver) {
        // Arity, receiver, owner, name and signature identify this function reference.
        super(1, receiver, CastPlaybackController.class, "onPlayerState",
                "onPlayerState(Lcom/bitmovin/player/event/PrivateCastEvent$PlayerState;)V", 0);
    }
}
