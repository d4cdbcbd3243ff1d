package com.bitmovin.player.download;

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;

import eb.c0_2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * NotDownloaded is never stored: setting it removes the key, and a missing key reads back as
 * NotDownloaded.
 */
public class OfflineStateStore {
   private final ConcurrentHashMap<StateKey, OfflineOptionEntryState> states = new ConcurrentHashMap<>();

   public final OfflineOptionEntryState getState(c0_2 key) {
      // Lookup goes through StateKey, so equality depends only on the three indices.
      OfflineOptionEntryState state = this.states.get(StateKeyFactory.toStateKey(key));
      if (state == null)
         state = OfflineOptionEntryState.NotDownloaded;

      return state;
   }

   public final void setState(c0_2 key, OfflineOptionEntryState value) {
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
