/*
 * Builds an OfflineDownloadManager from a download index, a downloader factory and three state
 * files after checking that all six arguments are non-null. The files are passed through unchanged
 * for the manager to use.
 */
package com.bitmovin.player.offline;

import android.content.Context;


import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.offline.DownloaderFactory;
import com.google.android.exoplayer2.offline.WritableDownloadIndex;

public final class DownloadManagerFactoryKt {
    public static OfflineDownloadManager createDownloadManager(Context context, WritableDownloadIndex defaultDownloadIndex, DownloaderFactory downloaderFactory, File downloadStateFile, File completedTaskCountFile, File completedTaskWeightFile) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A failed null check reports this argument as downloadIndex, not defaultDownloadIndex.
        Intrinsics.checkNotNullParameter(defaultDownloadIndex, "downloadIndex");
        Intrinsics.checkNotNullParameter(downloaderFactory, "downloaderFactory");
        Intrinsics.checkNotNullParameter(downloadStateFile, "downloadStateFile");
        Intrinsics.checkNotNullParameter(completedTaskCountFile, "completedTaskCountFile");
        Intrinsics.checkNotNullParameter(completedTaskWeightFile, "completedTaskWeightFile");
        return new OfflineDownloadManager(context, defaultDownloadIndex, downloaderFactory, downloadStateFile, completedTaskCountFile, completedTaskWeightFile);
    }
}
