/*
 * Runnable pairing an OfflineDownloadTask with an action id: id 0 runs registerPrepare on that
 * task and any other id runs progressTick.
 */
package com.bitmovin.player.download;

public final class DispatchRunnable implements Runnable {
   public final int actionId;
   public final OfflineDownloadTask owner;

   public DispatchRunnable(OfflineDownloadTask owner, int actionId) {
      this.actionId = actionId;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.actionId) {
         case 0:
            OfflineDownloadTask.registerPrepare(this.owner);
            return;
         // Every non-zero id, negative ones included, lands here.
         default:
            OfflineDownloadTask.progressTick(this.owner);
            return;
      }
   }
}
