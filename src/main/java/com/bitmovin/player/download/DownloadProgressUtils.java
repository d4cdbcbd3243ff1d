/*
 * Static helpers for the progress tracker: a per-download weight used when averaging progress, and
 * factories for the tracker, handler threads and handlers.
 */
package com.bitmovin.player.download;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.bitmovin.player.core2.ManifestType;
import com.bitmovin.player.offline.OfflineDownloadManager;
import com.bitmovin.player.offline4.PeriodTrackIndex;


import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.StreamKey;

public final class DownloadProgressUtils {
   /**
    * WebVTT requests weigh 1. Otherwise a leading PeriodTrackIndex key maps group offset 1, 2 or 3
    * to 4, 10 or 1. An offset-2 track therefore moves the average ten times as much as a subtitle.
    */
   public static final int getDownloadPriority(Download download) {
      if (Intrinsics.areEqual(download.request.mimeType, ManifestType.TextMimeType.WebVtt.getMimeType())) {
         return 1;
      } else {
         List<StreamKey> streamKeys = download.request.streamKeys;
         // An empty stream-key list gives null here, which fails the instanceof check and ends at
         // the default weight of 5.
         Object firstKey = CollectionsKt.firstOrNull(streamKeys);
         PeriodTrackIndex trackIndex;
         if (firstKey instanceof PeriodTrackIndex) {
            trackIndex = (PeriodTrackIndex)firstKey;
         } else {
            trackIndex = null;
         }

         if (trackIndex != null) {
            Integer priority;
            switch(trackIndex.getGroupOffset()) {
            case 1:
               priority = 4;
               break;
            case 2:
               priority = 10;
               break;
            case 3:
               priority = 1;
               break;
            // Unmapped offsets leave priority null, so control falls through to the default of 5.
            default:
               priority = null;
            }

            if (priority != null) {
               return priority.intValue();
            }
         }

         return 5;
      }
   }

   public static final DownloadProgressTracker createProgressTracker(OfflineDownloadManager downloadManager, long intervalMillis) {
      return new DownloadProgressTracker(downloadManager, intervalMillis);
   }

   public static final HandlerThread createHandlerThread(String name) {
      // The caller must start the returned thread before reading its looper.
      return new HandlerThread(name);
   }

   public static final Handler createHandler(Looper looper) {
      return new Handler(looper);
   }
}
