/*
 * Periodically computes a weighted progress percentage over the downloads whose request ids it
 * tracks, and passes each value to a listener on the main thread. The constructor starts a private
 * handler thread. start sets running and calls updateProgress, which moves onto that thread if
 * needed, computes and posts the value, then reschedules itself after intervalMillis while running
 * stays true. stop clears the flag and drops the queued tick, and quitThread ends the thread. The
 * task-id and scheduling methods synchronize on the tracker.
 */
package com.bitmovin.player.download;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.bitmovin.player.offline.OfflineDownloadManager;
import com.bitmovin.player.runtime.PlayerUtils;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.offline.Download;

public class DownloadProgressTracker implements Runnable {
   private final OfflineDownloadManager downloadManager;
   private final Handler progressHandler;
   private final HandlerThread progressThread;
   /**
    * Request ids of tracked downloads; addTask keeps each id at most once.
    */
   private final List<String> activeTaskIds;
   private long intervalMillis;
   private Function1<? super Float, Unit> progressListener;
   private final Handler mainHandler;
   /**
    * Set by start and cleared by stop; updateProgress only reschedules itself while it is true.
    */
   private boolean running;

   public DownloadProgressTracker(OfflineDownloadManager downloadManager, long intervalMillis) {
      this.downloadManager = downloadManager;
      this.intervalMillis = intervalMillis;
      HandlerThread thread = DownloadProgressUtils.createHandlerThread("ProgressHandlerThread");
      // Started before its looper is read below, since HandlerThread.getLooper returns null for a
      // thread that was never started.
      thread.start();
      this.progressThread = thread;
      Looper mainLooper = Looper.getMainLooper();
      this.mainHandler = DownloadProgressUtils.createHandler(mainLooper);
      Looper looper = this.progressThread.getLooper();
      this.progressHandler = DownloadProgressUtils.createHandler(looper);
      this.activeTaskIds = new CopyOnWriteArrayList<>();
   }

   public void setProgressListener(Function1<? super Float, Unit> listener) {
      this.progressListener = listener;
   }

   @SuppressWarnings("unchecked")
   public Function1<Float, Unit> getProgressListener() {
      return (Function1<Float, Unit>)this.progressListener;
   }

   /**
    * running is set before the first update so that this update schedules the follow-up ticks.
    */
   public synchronized void start() {
      this.running = true;
      this.updateProgress();
   }

   public synchronized void stop() {
      this.running = false;
      // Drops the queued tick; with running false, no later tick is scheduled.
      this.progressHandler.removeCallbacks(this);
   }

   public synchronized void addTask(String taskId) {
      if (this.activeTaskIds.contains(taskId)) {
         return;
      }

      this.activeTaskIds.add(taskId);
   }

   public synchronized void removeTask(String taskId) {
      if (this.activeTaskIds.contains(taskId)) {
         this.activeTaskIds.remove(taskId);
      }
   }

   public synchronized void clearTasks() {
      // Stopping first ends the tick loop before the id list is emptied.
      this.stop();
      this.activeTaskIds.clear();
   }

   public synchronized boolean hasTasks() {
      boolean hasTasks;
      if (this.activeTaskIds.size() > 0) {
         hasTasks = true;
      } else {
         hasTasks = false;
      }

      return hasTasks;
   }

   public synchronized boolean hasActiveDownloads() {
      Iterable currentDownloads = this.downloadManager.getCurrentDownloads();
      List<Download> trackedDownloads = new ArrayList<>();
      Iterator iterator = currentDownloads.iterator();

      // Makes one pass only, because every path inside returns.
      while(true) {
         while(iterator.hasNext()) {
            Download download = (Download)iterator.next();
            if (this.activeTaskIds.contains(download.request.id)) {
               trackedDownloads.add(download);
            }
         }

         if (!trackedDownloads.isEmpty()) {
            Iterator<Download> trackedIterator = trackedDownloads.iterator();
            byte matched;

            // Download states 2 and 5 count as active
            do {
               // Running out of tracked downloads without a match means none of them is active.
               if (!trackedIterator.hasNext())
                  return false;

               int state = trackedIterator.next().state;
               if (state != 2 && state != 5) {
                  matched = 0;
               } else {
                  matched = 1;
               }
            } while(matched == 0);

            return true;
         }

         return false;
      }
   }

   public synchronized void quitThread() {
      this.progressThread.quit();
   }

   public synchronized void updateProgress() {
      // From any other thread this only posts the runnable to the progress thread, so calculation
      // and rescheduling always happen there.
      if (!Intrinsics.areEqual(Looper.myLooper(), this.progressThread.getLooper())) {
         this.progressHandler.post(this);
      } else {
         this.postProgress((float)this.calculateProgress());
         if (this.running) {
            // Removing before postDelayed keeps at most one tick queued, even if start is called
            // while the loop is already running.
            this.progressHandler.removeCallbacks(this);
            this.progressHandler.postDelayed(this, this.intervalMillis);
         }

      }
   }

   private final void postProgress(final float progress) {
      Handler handler = this.mainHandler;
      // The listener is looked up when the dispatch runs, not when the value was computed.
      Runnable dispatch = () -> DownloadProgressTracker.dispatchProgress(this, progress);
      PlayerUtils.postOrRun(handler, dispatch);
   }

   private static final void invokeProgressListener(DownloadProgressTracker tracker, float progress) {
      Function1<Float, Unit> listener = tracker.getProgressListener();
      // With no listener set, the value is dropped.
      if (listener != null) {
         listener.invoke(progress);
      }

   }

   public static void dispatchProgress(DownloadProgressTracker tracker, float progress) {
      invokeProgressListener(tracker, progress);
   }

   @Override
   public void run() {
      this.updateProgress();
   }

   public synchronized double calculateProgress() {
      // Seeds both sums with the manager's downloading count, treating it as that many weight-1
      // items already at 100 percent.
      int totalWeight = this.downloadManager.getDownloadingCount();
      double weightedProgress = (double)totalWeight * 100.0;
      Iterable currentDownloads = this.downloadManager.getCurrentDownloads();
      List<Download> trackedDownloads = new ArrayList<>();
      Iterator iterator = currentDownloads.iterator();

      while(true) {
         while(iterator.hasNext()) {
            Download download = (Download)iterator.next();
            if (this.activeTaskIds.contains(download.request.id)) {
               trackedDownloads.add(download);
            }
         }

         Iterator<Download> trackedIterator = trackedDownloads.iterator();

         while(trackedIterator.hasNext()) {
            Download download = trackedIterator.next();
            // Each tracked download adds its priority to the divisor and its priority times its
            // percentage to the sum.
            totalWeight += DownloadProgressUtils.getDownloadPriority(download);
            float percent;
            // A negative percentage counts as 0, while its weight still enters the divisor.
            if (download.getPercentDownloaded() < 0.0F) {
               percent = 0.0F;
            } else {
               percent = download.getPercentDownloaded();
            }

            int weight = DownloadProgressUtils.getDownloadPriority(download);
            weightedProgress += (double)((float)weight * percent);
         }

         // Example: downloading count 1 plus tracked weights 10 at 50 and 4 at 100 give (100 + 500
         // + 400) / 15 ≈ 66.7. A zero total weight yields 0 instead of a division by zero.
         if (totalWeight != 0) {
            weightedProgress /= (double)totalWeight;
         } else {
            weightedProgress = 0.0;
         }

         return weightedProgress;
      }
   }
}
