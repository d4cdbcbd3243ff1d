/*
 * Bound mutable Kotlin property reference over a PlayerWrapper's listener set: get and set go
 * through the wrapper's static accessors, so its holder reads the current set and can replace it
 * whole.
 */
package com.bitmovin.player.core;

import java.util.Set;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

final class VideoAdPlayerCallbacksProperty extends MutablePropertyReference0Impl {
   @Override
   public Object get() {
      return PlayerWrapper.getVideoAdPlayerCallbacks((PlayerWrapper)this.receiver);
   }

   @Override
   public void set(Object callbacks) {
      PlayerWrapper.setVideoAdPlayerCallbacks((PlayerWrapper)this.receiver, (Set)callbacks);
   }

   public VideoAdPlayerCallbacksProperty(Object receiver) {
      super(receiver, PlayerWrapper.class, "videoAdPlayerCallbacks", "getVideoAdPlayerCallbacks()Ljava/util/Set;", 0);
   }
}
