/*
 * Picks the downloader for an offline content from the type in its source config. It also exposes
 * the deserializers for persisted source types as one shared array.
 */
package com.bitmovin.player.offline4;

import android.content.Context;

import com.bitmovin.player.adaptive.DashSourceType;
import com.bitmovin.player.adaptive.HlsSourceType;
import com.bitmovin.player.adaptive.SmoothSourceType;
import com.bitmovin.player.download.OfflineDownloadHandler;
import com.bitmovin.player.download.OfflineTaskManager;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.core2.ManifestType;
import com.bitmovin.player.serialization.Persistable;
import com.bitmovin.player.serialization.ProgressiveSourceType;
import com.bitmovin.player.serialization.ThumbSourceType;
import kotlin.NoWhenBranchMatchedException;


public final class OfflineDownloaderFactory {
    public static final OfflineDownloaderFactory instance = new OfflineDownloaderFactory();

    private OfflineDownloaderFactory() {

    }
    /**
     * Lists the HLS, DASH, Smooth, progressive and thumbnail deserializers. The array is public
     * and mutable, so any code can replace an entry.
     */
    public static final Persistable.Deserializer[] downloaderFactories = new Persistable.Deserializer[]{HlsSourceType.deserializer, DashSourceType.deserializer, SmoothSourceType.deserializer, ProgressiveSourceType.deserializer, ThumbSourceType.deserializer};

    /**
     * DASH, HLS and Smooth share the download-package OfflineDownloadHandler and differ only in
     * the ManifestType passed in. Progressive uses the separate handler class from the
     * offlinehandler package.
     */
    public static final OfflineTaskManager createDownloader(OfflineContent offlineContent,
                                                               String userAgent, Context context) {

        switch (offlineContent.getSourceConfig().getType()) {
            case Dash:
                return new OfflineDownloadHandler(offlineContent, userAgent, context, ManifestType.Dash);
            case Hls:
                return new OfflineDownloadHandler(offlineContent, userAgent, context, ManifestType.Hls);
            case Smooth:
                return new OfflineDownloadHandler(offlineContent, userAgent, context,
                        ManifestType.SmoothStreaming);
            case Progressive:
                return new com.bitmovin.player.offlinehandler.OfflineDownloadHandler(offlineContent, userAgent, context);
        }
        // Reached for any type constant without a case above. In that case no downloader is
        // returned and NoWhenBranchMatchedException is thrown instead.
        throw new NoWhenBranchMatchedException();
    }
}
