/*
 * Kotlin function reference bound to a PlayerWrapper for source loaded events: invoke casts its
 * argument to SourceEvent.Loaded and relays it through forwardLoaded, where each listener gets
 * onLoaded; returns Unit.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.event.SourceEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class SourceLoadedHandler extends FunctionReferenceImpl implements Function1 {
   public final void onSourceLoaded(SourceEvent.Loaded event) {
      PlayerWrapper.forwardLoaded((PlayerWrapper)this.receiver, event);
   }

   @Override
   public Object invoke(Object event) {
      this.onSourceLoaded((SourceEvent.Loaded)event);
      return Unit.INSTANCE;
   }

   public SourceLoadedHandler(Object receiver) {
      super(1, receiver, PlayerWrapper.class, "onSourceLoaded", "onSourceLoaded(Lcom/bitmovin/player/api/event/SourceEvent$Loaded;)V", 0);
   }
}
