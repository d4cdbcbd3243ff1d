package com.bitmovin.player.source4;

import android.os.Handler;

import com.bitmovin.player.buffer2.SubtitleMediaSource;
import com.bitmovin.player.drm3.DrmErrorListener;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;
import com.bitmovin.player.source2.ForwardingMediaSource;
import com.bitmovin.player.source2.MediaSourceListener;
import com.bitmovin.player.track.DownloadQualityListener;

import gb.u_2;
import gb.z_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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
        o6.a_2.e(sourceId, "sourceId");
        o6.a_2.e(mainHandler, "mainHandler");
        o6.a_2.e(sourceProvider, "sourceProvider");
        o6.a_2.e(mediaSourceListener, "mediaSourceListener");
        o6.a_2.e(dataSourceFactoryProvider, "dataSourceFactoryProvider");
        o6.a_2.e(mediaSourceFactoryProvider, "mediaSourceFactoryProvider");
        o6.a_2.e(subtitleMediaSourceFactory, "subtitleMediaSourceFactory");
        o6.a_2.e(downloadQualityTranslator, "downloadQualityTranslator");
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
    public u_2 createMediaSource(ia.m_2 drmSessionManagerProvider) {
        PlayerSource sourceById = this.sourceProvider.getSourceById(this.sourceId);
        DataSourceFactoryHolder dataSourceFactoryHolder = this.dataSourceFactoryProvider.createDataSourceFactoryHolder(sourceById);
        z_2 mediaSourceFactory;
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
                // Progressive sources use createSubtitleFactory. In DefaultMediaSourceFactory this
                // returns a progressive factory over the data factory.
                mediaSourceFactory = this.mediaSourceFactoryProvider.createSubtitleFactory(dataSourceFactoryHolder);
                break;
            default:
                // Any source type without a factory ends here and throws.
                throw new rd.t_2();
        }
        // The DRM provider must be set before createMediaSource, because the factory uses it while
        // building the source.
        mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);
        u_2 mediaSource = mediaSourceFactory.createMediaSource(DataSourceFactory.createDataSource(sourceById));
        // DRM and load events are delivered on the main handler.
        mediaSource.addDrmEventListener(this.mainHandler, new DrmErrorListener(sourceById.getTrackProvider()));
        mediaSource.addEventListener(this.mainHandler, this.downloadQualityTranslator);
        ForwardingMediaSource forwardingMediaSource = DataSourceFactory.createWrapper(mediaSource, this.mediaSourceListener, sourceById.getConfig().getType());
        // Side-loaded subtitles load through the data factory, so they get the same cache wrapping
        // as segments.
        List<SubtitleMediaSource> subtitleSources = this.subtitleMediaSourceFactory.createSources(sourceById.getConfig().getSubtitleTracks(), dataSourceFactoryHolder.getDataDataSourceFactory());
        MediaSourceListener mediaSourceListener = this.mediaSourceListener;
        // The listener learns the format of every side-loaded subtitle before the sources are
        // chained. This also happens when the list is empty.
        ArrayList arrayList = new ArrayList<>(le.h_2.k(subtitleSources, 10));
        Iterator<SubtitleMediaSource> iterator = subtitleSources.iterator();
        while (iterator.hasNext()) {
            arrayList.add(iterator.next().getFormat());
        }
        mediaSourceListener.onWindowsChanged(le.k_2.J(arrayList));
        // The main source comes first, followed by the subtitle sources.
        return DataSourceFactory.chainSources(forwardingMediaSource, subtitleSources);
    }
}
