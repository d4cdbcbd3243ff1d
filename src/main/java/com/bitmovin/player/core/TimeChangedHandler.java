/*
 * Kotlin function reference bound to a PlayerWrapper for time changes: invoke casts its argument
 * to PlayerEvent.TimeChanged and relays it through forwardTimeChanged, where the wrapper hands it
 * to its AdQuartileListener; returns Unit.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.event.PlayerEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class TimeChangedHandler extends FunctionReferenceImpl implements Function1 {
   public final void onTimeChanged(PlayerEvent.TimeChanged event) {
      PlayerWrapper.forwardTimeChanged((PlayerWrapper)this.receiver, event);
   }

   @Override
   public Object invoke(Object event) {
      this.onTimeChanged((PlayerEvent.TimeChanged)event);
      return Unit.INSTANCE;
   }

   public TimeChangedHandler(Object receiver) {
      super(1, receiver, PlayerWrapper.class, "onTimeChanged", "onTimeChanged(Lcom/bitmovin/player/api/event/PlayerEvent$TimeChanged;)V", 0);
   }
}
