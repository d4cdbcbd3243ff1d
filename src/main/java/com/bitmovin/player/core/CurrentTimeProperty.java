/*
 * Bound Kotlin property reference whose get reads a PlayerWrapper's current playback time afresh
 * on each call, so its holder sees the live position.
 */
package com.bitmovin.player.core;

import kotlin.jvm.internal.PropertyReference0Impl;

final class CurrentTimeProperty extends PropertyReference0Impl {
   @Override
   public Object get() {
      return ((PlayerWrapper)this.receiver).getCurrentTime();
   }

   public CurrentTimeProperty(Object receiver) {
      super(receiver, PlayerWrapper.class, "currentTime", "getCurrentTime()D", 0);
   }
}
