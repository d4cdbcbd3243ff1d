/*
 * Kotlin function reference bound to a PlayerWrapper for source load events: invoke casts its
 * argument to SourceEvent.Load and relays it through forwardLoad, where the wrapper clears its
 * ended flag; returns Unit.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.event.SourceEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SourceLoadHandler extends FunctionReferenceImpl implements Function1 {
   public final void onSourceLoad(SourceEvent.Load event) {
      PlayerWrapper.forwardLoad((PlayerWrapper)this.receiver, event);
   }

   @Override
   public Object invoke(Object event) {
      this.onSourceLoad((SourceEvent.Load)event);
      return Unit.INSTANCE;
   }

   public SourceLoadHandler(Object receiver) {
      super(1, receiver, PlayerWrapper.class, "onSourceLoad", "onSourceLoad(Lcom/bitmovin/player/api/event/SourceEvent$Load;)V", 0);
   }
}
