/*
 * Wraps one track change for an OfflineTrackUpdater so it can run later on another thread: run()
 * removes the download's tracks from the content or adds them, chosen by the task type.
 */
package com.bitmovin.player.offline.drm;

import com.bitmovin.player.offline.OfflineContent;
import com.google.android.exoplayer2.offline.Download;

/**
 * Callback to execute an operation on the [OfflineTrackUpdater].
 */
public final class DownloadTaskRunnable implements Runnable {
    private static final int REMOVE = 0;

    public final int taskType;
    public final OfflineContent content;
    public final OfflineTrackUpdater worker;
    public final Download download;

    public DownloadTaskRunnable(OfflineContent content, OfflineTrackUpdater worker, Download download, int taskType) {
        this.taskType = taskType;
        this.content = content;
        this.worker = worker;
        this.download = download;
    }

    @Override
    public final void run() {
        // Only 0 is a named type; every other integer falls to the default branch and adds tracks,
        // so an unknown type never fails.
        switch (taskType) {
            case REMOVE:
                worker.removeTracks(content, download);
                return;
            default:
                worker.addTracks(content, download);
                return;
        }
    }
}
