package com.bitmovin.player.download;

import com.bitmovin.player.api.offline.options.OfflineContentOptions;

import eb.u_2;

import java.util.List;

/**
 * Track and language queries read from the options passed in as an argument.
 */
public interface OfflineTaskManager {
   void addListener(OfflineDownloadListener listener);

   OfflineContentOptions getOptions();

   List<String> getSelectedLanguages(OfflineContentOptions options);

   List<u_2> getTracks(OfflineContentOptions options);

   boolean isDownloading();

   boolean isPrepared();

   void release();
}
