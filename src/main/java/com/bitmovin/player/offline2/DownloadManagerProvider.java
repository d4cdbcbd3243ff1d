/*
 * Contract for creating an ExoPlayer RequirementsWatcher bound to a listener, and for reading and
 * applying a Requirements value as the download manager state.
 */
package com.bitmovin.player.offline2;

import android.content.Context;

public interface DownloadManagerProvider {
    com.google.android.exoplayer2.scheduler.RequirementsWatcher createDownloadManager(Context context, com.google.android.exoplayer2.scheduler.RequirementsWatcher.Listener listener);

    void applyState(com.google.android.exoplayer2.scheduler.Requirements downloadManagerState, Context context);

    com.google.android.exoplayer2.scheduler.Requirements getState();
}
