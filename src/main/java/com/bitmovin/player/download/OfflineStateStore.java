/*
 * Keeps per-stream download states in a ConcurrentHashMap keyed by StateKey, so stream keys with
 * equal period, group and stream indices share one entry. NotDownloaded is never stored: setting
 * it removes the entry, and a missing entry reads back as NotDownloaded.
 */
package com.bitmovin.player.download;

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;


import java.util.concurrent.ConcurrentHashMap;
import com.google.android.exoplayer2.offline.StreamKey;

public class OfflineStateStore {
   private final ConcurrentHashMap<StateKey, OfflineOptionEntryState> states = new ConcurrentHashMap<>();

   public final OfflineOptionEntryState getState(StreamKey key) {
      OfflineOptionEntryState state = this.states.get(StateKeyFactory.toStateKey(key));
      if (state == null)
         state = OfflineOptionEntryState.NotDownloaded;

      return state;
   }

   public final void setState(StreamKey key, OfflineOptionEntryState value) {
      if (value == OfflineOptionEntryState.NotDownloaded) {
         this.states.remove(StateKeyFactory.toStateKey(key));
      } else {
         this.states.put(StateKeyFactory.toStateKey(key), value);
      }
   }

   public void clear() {
      this.states.clear();
   }
}
