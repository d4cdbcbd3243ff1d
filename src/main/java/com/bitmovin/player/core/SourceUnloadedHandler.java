/*
 * Kotlin function reference bound to a PlayerWrapper for source unloaded events: invoke casts its
 * argument to SourceEvent.Unloaded and relays it through forwardUnloaded, where listeners get
 * onEnded unless the source already ended.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.event.SourceEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SourceUnloadedHandler extends FunctionReferenceImpl implements Function1 {
   public final void onSourceUnloaded(SourceEvent.Unloaded event) {
      PlayerWrapper.forwardUnloaded((PlayerWrapper)this.receiver, event);
   }

   @Override
   public Object invoke(Object event) {
      this.onSourceUnloaded((SourceEvent.Unloaded)event);
      return Unit.INSTANCE;
   }

   public SourceUnloadedHandler(Object receiver) {
      super(1, receiver, PlayerWrapper.class, "onSourceUnloaded", "onSourceUnloaded(Lcom/bitmovin/player/api/event/SourceEvent$Unloaded;)V", 0);
   }
}
