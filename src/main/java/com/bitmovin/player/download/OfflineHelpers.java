/*
 * Static helpers for offline content. They build string keys from stream keys and a content's
 * folder path, and create a single-video options object for a given state. They also map integer
 * download codes to OfflineOptionEntryState values. resolveState keeps a Failed state when code 0
 * arrives and otherwise defers to stateFromCode. createHandler wraps a handler thread's looper.
 */
package com.bitmovin.player.download;

import android.os.Handler;
import android.os.HandlerThread;

import com.bitmovin.player.api.offline.options.OfflineContentOptions;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline4.OfflineContentFilesKt;
import com.bitmovin.player.offline5.OfflineContentOptionsBase;
import com.bitmovin.player.offline5.OfflineContentOptionsImpl;
import com.bitmovin.player.offline5.ThumbnailOptionEntry;
import com.bitmovin.player.offline5.VideoOptionEntry;


import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import com.google.android.exoplayer2.offline.StreamKey;

public final class OfflineHelpers {
   public static final String contentKey(String key, OfflineContent offlineContent) {
      return buildContentKey(key, offlineContent);
   }

   /**
    * Formats the key as period:group:stream; for example, StreamKey(0, 2, 5) becomes 0:2:5.
    */
   private static final String toKeyText(StreamKey streamKey) {
      StringBuilder builder = new StringBuilder();
      builder.append(streamKey.periodIndex);
      builder.append(':');
      builder.append(streamKey.groupIndex);
      builder.append(':');
      builder.append(streamKey.streamIndex);
      return builder.toString();
   }

   public static final String streamKeyText(StreamKey streamKey) {
      return toKeyText(streamKey);
   }

   private static final String buildContentKey(String key, OfflineContent offlineContent) {
      // Plain concatenation of the folder path and the key, with no separator added here.
      return Intrinsics.stringPlus(OfflineContentFilesKt.getContentFolderPath(offlineContent), key);
   }

   public static final String streamContentKey(StreamKey streamKey, OfflineContent offlineContent) {
      return buildContentKey(toKeyText(streamKey), offlineContent);
   }

   public static final OfflineContentOptionsBase createDownloadTask(OfflineOptionEntryState offlineOptionEntryState, ThumbnailOptionEntry thumbnailOption) {
      // The video entry gets a random UUID id, -1 or null for the other fields, and stream key
      // 0:0:0, and it carries the given state.
      VideoOptionEntry videoEntry = new VideoOptionEntry(UUID.randomUUID().toString(), -1, null, null, null, -1, -1, -1.0F, new StreamKey(0, 0, 0), offlineOptionEntryState);
      EmptyList defaultEntries = EmptyList.INSTANCE;
      // Only the first list holds an entry; the other two share the empty list.
      return new OfflineContentOptionsImpl(CollectionsKt.listOf(videoEntry), defaultEntries, defaultEntries, thumbnailOption);
   }

   public static final OfflineOptionEntryAction getVideoEntryAction(OfflineContentOptions offlineContentOptions) {
      // Reads only the first video option; an empty video list makes get(0) throw
      // IndexOutOfBoundsException.
      return (offlineContentOptions.getVideoOptions().get(0)).getAction();
   }

   /**
    * Mapping: 0 and 7 give Suspended, 2 Downloading, 3 Downloaded, 4 Failed and 5 Deleting. Code
    * 1, code 6 and every other code give NotDownloaded.
    */
   public static final OfflineOptionEntryState stateFromCode(int code) {
      if (code != 0)
         if (code != 1) {
            if (code != 2) {
               if (code != 3) {
                  if (code != 4) {
                     if (code == 5)
                        return OfflineOptionEntryState.Deleting;
                     if (code != 7)
                        return OfflineOptionEntryState.NotDownloaded;
                  } else {
                     return OfflineOptionEntryState.Failed;
                  }

                  return OfflineOptionEntryState.Suspended;
               } else {
                  return OfflineOptionEntryState.Downloaded;
               }
            } else {
               return OfflineOptionEntryState.Downloading;
            }
         } else {
            return OfflineOptionEntryState.NotDownloaded;
         }

      return OfflineOptionEntryState.Suspended;
   }

   public static final OfflineOptionEntryState resolveState(OfflineOptionEntryState oldState, int code) {
      // Example: a Failed entry receiving code 0 stays Failed instead of turning Suspended; any
      // other pairing goes through stateFromCode.
      return oldState == OfflineOptionEntryState.Failed && code == 0 ? oldState : stateFromCode(code);
   }

   public static final Handler createHandler(HandlerThread handlerThread) {
      // The thread must already be started, since getLooper returns null for one that never
      // started.
      return new Handler(handlerThread.getLooper());
   }
}
