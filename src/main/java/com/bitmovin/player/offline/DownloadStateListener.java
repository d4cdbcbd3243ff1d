package com.bitmovin.player.offline;

/**
 * Told when the download manager pauses its downloads and when it resumes them.
 */
public interface DownloadStateListener {
    void onPaused();

    void onResumed();
}
