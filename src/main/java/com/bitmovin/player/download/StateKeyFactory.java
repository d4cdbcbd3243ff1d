/*
 * Converts an ExoPlayer StreamKey into a StateKey, copying its streamIndex into the trackIndex
 * slot next to the period and group indices.
 */
package com.bitmovin.player.download;

import com.google.android.exoplayer2.offline.StreamKey;


public final class StateKeyFactory {
   public static final StateKey toStateKey(StreamKey streamKey) {
      return createStateKey(streamKey);
   }

   private static final StateKey createStateKey(StreamKey streamKey) {
      return new StateKey(streamKey.periodIndex, streamKey.groupIndex, streamKey.streamIndex);
   }
}
