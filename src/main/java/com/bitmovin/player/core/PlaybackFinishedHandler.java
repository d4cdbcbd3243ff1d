/*
 * Kotlin function reference bound to a PlayerWrapper for finish events: invoke casts its argument
 * to PlayerEvent.PlaybackFinished and relays it through forwardPlaybackFinished, where listeners
 * get onEnded only if the current source has not already ended.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlaybackFinishedHandler extends FunctionReferenceImpl implements Function1 {
   public final void onPlaybackFinished(PlayerEvent.PlaybackFinished event) {
      PlayerWrapper.forwardPlaybackFinished((PlayerWrapper)this.receiver, event);
   }

   @Override
   public Object invoke(Object event) {
      this.onPlaybackFinished((PlayerEvent.PlaybackFinished)event);
      return Unit.INSTANCE;
   }

   public PlaybackFinishedHandler(Object receiver) {
      super(1, receiver, PlayerWrapper.class, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V", 0);
   }
}
