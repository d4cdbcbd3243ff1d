/*
 * Contract for a component that holds offline content options, derives download requests and
 * selected languages from them, reports preparation and download status, accepts listeners, and is
 * released.
 */
package com.bitmovin.player.download;

import com.bitmovin.player.api.offline.options.OfflineContentOptions;

import com.google.android.exoplayer2.offline.DownloadRequest;
import java.util.List;

public interface OfflineTaskManager {
   void addListener(OfflineDownloadListener listener);

   OfflineContentOptions getOptions();

   List<String> getSelectedLanguages(OfflineContentOptions options);

   List<DownloadRequest> getTracks(OfflineContentOptions options);

   boolean isDownloading();

   boolean isPrepared();

   void release();
}
