/*
 * Kotlin function reference bound to a PlayerWrapper and subscribed to error events: invoke casts
 * its argument to PlayerEvent.Error, relays it through the static forwardError into the wrapper's
 * private onError, and returns Unit.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class ErrorHandler extends FunctionReferenceImpl implements Function1 {
   public final void onError(PlayerEvent.Error error) {
      PlayerWrapper.forwardError((PlayerWrapper)this.receiver, error);
   }

   @Override
   public Object invoke(Object error) {
      this.onError((PlayerEvent.Error)error);
      return Unit.INSTANCE;
   }

   public ErrorHandler(Object receiver) {
      super(1, receiver, PlayerWrapper.class, "onError", "onError(Lcom/bitmovin/player/api/event/PlayerEvent$Error;)V", 0);
   }
}
