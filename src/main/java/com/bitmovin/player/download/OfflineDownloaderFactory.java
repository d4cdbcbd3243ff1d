package com.bitmovin.player.download;

import android.content.Context;

import com.bitmovin.player.http.RoutingDataSourceFactory;
import com.bitmovin.player.offline.DownloadManagerFactoryKt;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.OfflineDownloadManager;
import com.bitmovin.player.offline4.OfflineContentFilesKt;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds one download manager per offline content folder, so every task and the download service of a
 * content drive the same downloads. The download index is a table of the process' download database,
 * named after the content id; the cache and the state files sit in the content folder.
 */
public final class OfflineDownloaderFactory {
    public static final OfflineDownloaderFactory instance = new OfflineDownloaderFactory();
    private final HashMap<String, OfflineDownloadManager> downloadManagers = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private StandaloneDatabaseProvider databaseProvider;

    private OfflineDownloaderFactory() {
    }

    public synchronized OfflineDownloadManager createDownloader(OfflineContent offlineContent, Context context, String userAgent) {
        String folder = OfflineContentFilesKt.getContentFolderPath(offlineContent);
        OfflineDownloadManager downloadManager = downloadManagers.get(folder);
        if (downloadManager == null) {
            if (databaseProvider == null) {
                databaseProvider = new StandaloneDatabaseProvider(context.getApplicationContext());
            }
            File dataDir = OfflineContentFilesKt.getDataDir(offlineContent);
            com.bitmovin.player.offline.OfflineDownloaderFactory downloaderFactory = new com.bitmovin.player.offline.OfflineDownloaderFactory(
                    offlineContent, FileCacheRegistry.instance.getCacheFor(dataDir), new RoutingDataSourceFactory(context, userAgent, null), executor);
            DefaultDownloadIndex downloadIndex = new DefaultDownloadIndex(databaseProvider, offlineContent.getContentID().replaceAll("\\W", "_"));
            downloadManager = DownloadManagerFactoryKt.createDownloadManager(context, downloadIndex, downloaderFactory,
                    OfflineContentFilesKt.getStateFile(offlineContent), OfflineContentFilesKt.getCtnFile(offlineContent), OfflineContentFilesKt.getWctnFile(offlineContent));
            downloadManagers.put(folder, downloadManager);
        }
        return downloadManager;
    }

    /** The managers made so far, e.g. to apply a new offline configuration or license state to all. */
    public synchronized java.util.List<OfflineDownloadManager> getDownloadManagers() {
        return new java.util.ArrayList<>(downloadManagers.values());
    }
}
