/*
 * Kotlin function reference bound to a PlayerWrapper for playing events: invoke casts its argument
 * to PlayerEvent.Playing, relays it through forwardPlaying into the wrapper's private onPlaying,
 * and returns Unit.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlayingHandler extends FunctionReferenceImpl implements Function1 {
   public final void onPlaying(PlayerEvent.Playing event) {
      PlayerWrapper.forwardPlaying((PlayerWrapper)this.receiver, event);
   }

   @Override
   public Object invoke(Object event) {
      this.onPlaying((PlayerEvent.Playing)event);
      return Unit.INSTANCE;
   }

   public PlayingHandler(Object receiver) {
      super(1, receiver, PlayerWrapper.class, "onPlaying", "onPlaying(Lcom/bitmovin/player/api/event/PlayerEvent$Playing;)V", 0);
   }
}
