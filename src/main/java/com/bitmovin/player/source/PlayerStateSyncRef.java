/*
 * Wraps a RemoteCastPlayer as a one-argument Kotlin function reference to its
 * syncRemotePlayerState method, so it can subscribe to PrivateCastEvent.PlayerState messages.
 * invoke casts the value, forwards it through RemoteCastPlayer.onPlayerStateRef and returns Unit.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.event.PrivateCastEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlayerStateSyncRef extends FunctionReferenceImpl implements Function1 {
    public final void onPlayerState(PrivateCastEvent.PlayerState state) {
        RemoteCastPlayer.onPlayerStateRef((RemoteCastPlayer) receiver, state);
    }

    @Override
    public Object invoke(Object value) {
        onPlayerState((PrivateCastEvent.PlayerState) value);
        return Unit.INSTANCE;
    }

    PlayerStateSyncRef(Object target) {
        super(1, target, RemoteCastPlayer.class, "syncRemotePlayerState",
                "syncRemotePlayerState(Lcom/bitmovin/player/event/PrivateCastEvent$PlayerState;)V", 0);
    }
}
