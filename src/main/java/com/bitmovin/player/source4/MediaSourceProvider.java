/*
 * Assembles the complete ExoPlayer media source for one source ID. It looks up the PlayerSource,
 * creates a fresh data source factory holder, and picks the format-specific factory. It then
 * attaches DRM and event listeners, wraps the result, and builds subtitle sources over the
 * holder's data route. The listener is told the subtitle formats before the main and subtitle
 * sources are chained. Every call rebuilds all of this from the current source and config.
 */
package com.bitmovin.player.source4;

import android.os.Handler;

import com.bitmovin.player.buffer2.SubtitleMediaSource;
import com.bitmovin.player.drm3.DrmErrorListener;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source2.ForwardingMediaSource;
import com.bitmovin.player.source2.MediaSourceListener;
import com.bitmovin.player.track.DownloadQualityListener;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;

public final class MediaSourceProvider implements MediaSourceCreator {

    private final MediaSourceListener mediaSourceListener;
    private final Handler mainHandler;
    private final DataSourceFactoryProvider dataSourceFactoryProvider;
    private final MediaSourceFactories mediaSourceFactoryProvider;
    private final SubtitleSourceBuilderApi subtitleMediaSourceFactory;
    private final DownloadQualityListener downloadQualityTranslator;
    private final String sourceId;
    private final SourceProvider sourceProvider;

    public MediaSourceProvider(String sourceId, Handler mainHandler, SourceProvider sourceProvider, MediaSourceListener mediaSourceListener, DataSourceFactoryProvider dataSourceFactoryProvider, MediaSourceFactories mediaSourceFactoryProvider, SubtitleSourceBuilderApi subtitleMediaSourceFactory, DownloadQualityListener downloadQualityTranslator) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        Intrinsics.checkNotNullParameter(mainHandler, "mainHandler");
        Intrinsics.checkNotNullParameter(sourceProvider, "sourceProvider");
        Intrinsics.checkNotNullParameter(mediaSourceListener, "mediaSourceListener");
        Intrinsics.checkNotNullParameter(dataSourceFactoryProvider, "dataSourceFactoryProvider");
        Intrinsics.checkNotNullParameter(mediaSourceFactoryProvider, "mediaSourceFactoryProvider");
        Intrinsics.checkNotNullParameter(subtitleMediaSourceFactory, "subtitleMediaSourceFactory");
        Intrinsics.checkNotNullParameter(downloadQualityTranslator, "downloadQualityTranslator");
        this.sourceId = sourceId;
        this.mainHandler = mainHandler;
        this.sourceProvider = sourceProvider;
        this.mediaSourceListener = mediaSourceListener;
        this.dataSourceFactoryProvider = dataSourceFactoryProvider;
        this.mediaSourceFactoryProvider = mediaSourceFactoryProvider;
        this.subtitleMediaSourceFactory = subtitleMediaSourceFactory;
        this.downloadQualityTranslator = downloadQualityTranslator;
    }

    @Override // com.bitmovin.player.source4.MediaSourceCreator
    public MediaSource createMediaSource(DrmSessionManagerProvider drmSessionManagerProvider) {
        // The source is resolved by ID on every call, so it reflects the current registry entry.
        PlayerSource sourceById = this.sourceProvider.getSourceById(this.sourceId);
        DataSourceFactoryHolder dataSourceFactoryHolder = this.dataSourceFactoryProvider.createDataSourceFactoryHolder(sourceById);
        MediaSourceFactory mediaSourceFactory;
        // Progressive sources go through createSubtitleFactory, which returns a
        // ProgressiveMediaSource factory over the data route.
        switch (sourceById.getConfig().getType()) {
            case Dash:
                mediaSourceFactory = this.mediaSourceFactoryProvider.createDashFactory(dataSourceFactoryHolder);
                break;
            case Hls:
                mediaSourceFactory = this.mediaSourceFactoryProvider.createHlsFactory(dataSourceFactoryHolder);
                break;
            case Smooth:
                mediaSourceFactory = this.mediaSourceFactoryProvider.createSsFactory(dataSourceFactoryHolder);
                break;
            case Progressive:
                mediaSourceFactory = this.mediaSourceFactoryProvider.createSubtitleFactory(dataSourceFactoryHolder);
                break;
            default:
                // Any source type other than the four handled here fails the whole call.
                throw new NoWhenBranchMatchedException();
        }
        // Must happen before createMediaSource so that the created source gets this DRM manager
        // provider.
        mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);
        MediaSource mediaSource = mediaSourceFactory.createMediaSource(DataSourceFactory.createDataSource(sourceById));
        // Both listeners receive callbacks on the main handler; DRM errors are reported to the
        // source's deficiency service.
        mediaSource.addDrmEventListener(this.mainHandler, new DrmErrorListener(sourceById.getDeficiencyService()));
        mediaSource.addEventListener(this.mainHandler, this.downloadQualityTranslator);
        ForwardingMediaSource forwardingMediaSource = DataSourceFactory.createWrapper(mediaSource, this.mediaSourceListener, sourceById.getConfig().getType());
        // Subtitles load through the same data route, so any cache wrap applied to the holder also
        // covers them.
        List<SubtitleMediaSource> subtitleSources = this.subtitleMediaSourceFactory.createSources(sourceById.getConfig().getSubtitleTracks(), dataSourceFactoryHolder.getDataDataSourceFactory());
        MediaSourceListener mediaSourceListener = this.mediaSourceListener;
        // collectionSizeOrDefault yields the list size, so the format list is sized exactly.
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subtitleSources, 10));
        Iterator<SubtitleMediaSource> iterator = subtitleSources.iterator();
        while (iterator.hasNext()) {
            arrayList.add(iterator.next().getFormat());
        }
        // Called even when there are no subtitle tracks, in which case it receives an empty list.
        mediaSourceListener.onWindowsChanged(CollectionsKt.toList(arrayList));
        // The wrapped main source is chained with the subtitle sources, and the result is what
        // ExoPlayer plays.
        return DataSourceFactory.chainSources(forwardingMediaSource, subtitleSources);
    }
}
