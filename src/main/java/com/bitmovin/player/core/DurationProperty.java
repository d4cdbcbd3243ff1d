/*
 * Bound Kotlin property reference whose get reads a PlayerWrapper's duration afresh on each call
 * instead of keeping a stored value.
 */
package com.bitmovin.player.core;

import kotlin.jvm.internal.PropertyReference0Impl;

final class DurationProperty extends PropertyReference0Impl {
   @Override
   public Object get() {
      return ((PlayerWrapper)this.receiver).getDuration();
   }

   public DurationProperty(Object receiver) {
      super(receiver, PlayerWrapper.class, "duration", "getDuration()D", 0);
   }
}
