/*
 * Kotlin function reference bound to an AdManager that forwards each PlaybackFinished event to
 * AdManager.onPlaybackFinished. The AdManager constructor subscribes one of these for that event
 * class.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlaybackFinishedReference extends FunctionReferenceImpl implements Function1 {
    public final void onPlaybackFinished(PlayerEvent.PlaybackFinished p1) {

        AdManager.onPlaybackFinished((AdManager) this.receiver, p1);
    }

    @Override
    public Object invoke(Object event) {

        this.onPlaybackFinished((PlayerEvent.PlaybackFinished) event);
        return Unit.INSTANCE;
    }

    public PlaybackFinishedReference(Object receiver) {
        // Arity 1, the receiver, the owner class, and the target's name and JVM signature identify
        // the bound method.
        super(1, receiver, AdManager.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
    }
}
