package com.bitmovin.player.download;

import eb.c0_2;

/**
 * Copies the three indices so map keys depend only on StateKey equality.
 */
public final class StateKeyFactory {
   public static final StateKey toStateKey(c0_2 streamKey) {
      return createStateKey(streamKey);
   }

   private static final StateKey createStateKey(c0_2 streamKey) {
      return new StateKey(streamKey.periodIndex, streamKey.groupIndex, streamKey.trackIndex);
   }
}
