/*
 * Extractor whose decode passes every call unchanged to its parent, and whose
 * positioning-workaround answer comes from the supplied Boolean function, which is evaluated again
 * on each call so the answer can change at runtime.
 */
package com.bitmovin.player.extractor;

import rb.e_2;

import subtitle.c_2;
import kotlin.jvm.functions.Function0;

public class PositioningWorkaroundExtractor extends c_2 {
  private final Function0<Boolean> workaroundEnabled;

  public PositioningWorkaroundExtractor(Function0<Boolean> workaroundEnabled) {
    this.workaroundEnabled = workaroundEnabled;
  }

  @Override
  public e_2 decode(byte[] data, int length, boolean reset) {
    return super.decode(data, length, reset);
  }

  @Override
  public boolean shouldApplyPositioningWorkaround() {
    return workaroundEnabled.invoke();
  }
}
