/*
 * Kotlin function reference bound to a PlayerWrapper for pause events: invoke casts its argument
 * to PlayerEvent.Paused, relays it through the static forwardPaused into the wrapper's private
 * onPaused, then returns Unit.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PausedHandler extends FunctionReferenceImpl implements Function1 {
   public final void onPaused(PlayerEvent.Paused event) {
      PlayerWrapper.forwardPaused((PlayerWrapper)this.receiver, event);
   }

   @Override
   public Object invoke(Object event) {
      this.onPaused((PlayerEvent.Paused)event);
      return Unit.INSTANCE;
   }

   public PausedHandler(Object receiver) {
      super(1, receiver, PlayerWrapper.class, "onPaused", "onPaused(Lcom/bitmovin/player/api/event/PlayerEvent$Paused;)V", 0);
   }
}
