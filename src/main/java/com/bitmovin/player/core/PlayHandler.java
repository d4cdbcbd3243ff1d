/*
 * Kotlin function reference bound to a PlayerWrapper for play events: invoke casts its argument to
 * PlayerEvent.Play, relays it through forwardPlay into the wrapper's private onPlay, and returns
 * Unit.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlayHandler extends FunctionReferenceImpl implements Function1 {
   public final void onPlay(PlayerEvent.Play event) {
      PlayerWrapper.forwardPlay((PlayerWrapper)this.receiver, event);
   }

   @Override
   public Object invoke(Object event) {
      this.onPlay((PlayerEvent.Play)event);
      return Unit.INSTANCE;
   }

   public PlayHandler(Object receiver) {
      super(1, receiver, PlayerWrapper.class, "onPlay", "onPlay(Lcom/bitmovin/player/api/event/PlayerEvent$Play;)V", 0);
   }
}
