/*
 * Adapts PlaybackStateProcessor into the two-argument function that the flow's onEach expects, so
 * each state value is forwarded to that processor.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.playback.PlaybackState2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.AdaptedFunctionReference;

final class PlaybackUpdateReference extends AdaptedFunctionReference implements Function2 {

    /**
     * Exposes the bound receiver, which is the processor passed to the constructor.
     */
    public static final Object receiverOf(PlaybackUpdateReference reference) {
        return reference.receiver;
    }

    public final Object dispatchUpdate(PlaybackState2 playbackState2, Continuation<? super Unit> continuation) {
        return PlaybackStateProcessor.processUpdateEntry((PlaybackStateProcessor) receiverOf(this), playbackState2, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return dispatchUpdate((PlaybackState2) obj, (Continuation) obj2);
    }

    public PlaybackUpdateReference(Object playbackStateProcessor) {
        // Arity 2 matches the value and continuation that invoke receives.
        super(2, playbackStateProcessor, PlaybackStateProcessor.class, "processPlaybackUpdate", "processPlaybackUpdate(Lcom/bitmovin/player/core/state/playback/Playback;)V", 4);
    }
}
