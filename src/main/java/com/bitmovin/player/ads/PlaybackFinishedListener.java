/*
 * Kotlin function reference that passes PlaybackFinished events to AdManager.onPlaybackFinished
 * for the bound AdManager. AdManager.dispose builds one of these to hand to the emitter's off.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.PlayerEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlaybackFinishedListener extends FunctionReferenceImpl
        implements Function1 {
    public final void onPlaybackFinished(PlayerEvent.PlaybackFinished p1) {

        AdManager.onPlaybackFinished((AdManager) this.receiver, p1);
    }

    @Override
    public Object invoke(Object event) {

        // An event of any other type fails this cast with ClassCastException.
        this.onPlaybackFinished((PlayerEvent.PlaybackFinished) event);
        return Unit.INSTANCE;
    }

    public PlaybackFinishedListener(Object receiver) {
        super(1, receiver, AdManager.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
    }

}
