/*
 * Extends the HLS media period so that every sample stream wrapper it builds loads chunks through
 * a data source factory keyed to that wrapper's uid, and answers load errors through
 * BitmovinHlsSampleStreamWrapper. BitmovinHlsMediaSource.createPeriod constructs it with the
 * source's shared factories, tracker and policies. The overridden buildSampleStreamWrapper reads
 * the extractor factory, playlist tracker, data source factory, transfer listener and timestamp
 * adjuster provider held by HlsMediaPeriod. It wraps the data source factory with the mapped data
 * type and passes all of these to a new HlsChunkSource. It then hands the chunk source to the
 * wrapper, with the period itself as callback.
 */
package com.bitmovin.player.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.hls.HlsChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaPeriod;
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper;





import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.source.hls.TimestampAdjusterProvider;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.TransferListener;


public final class BitmovinHlsMediaPeriod extends HlsMediaPeriod {
    public BitmovinHlsMediaPeriod(com.google.android.exoplayer2.source.hls.HlsExtractorFactory extractorFactory, HlsPlaylistTracker playlistTracker, com.google.android.exoplayer2.source.hls.HlsDataSourceFactory dataSourceFactory, TransferListener mediaTransferListener, DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher drmEventDispatcher, LoadErrorHandlingPolicy loadErrorHandlingPolicy, MediaSourceEventListener.EventDispatcher eventDispatcher, Allocator allocator, CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, boolean allowChunklessPreparation, int metadataType, boolean useSessionKeys) {
        super(extractorFactory, playlistTracker, dataSourceFactory, mediaTransferListener, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, eventDispatcher, allocator, compositeSequenceableLoaderFactory, allowChunklessPreparation, metadataType, useSessionKeys);
        // The null checks run after super() because Java requires the super call first, so a null
        // argument reaches the base constructor before it is rejected here; mediaTransferListener
        // is not checked and may be null.
        Intrinsics.checkNotNullParameter(extractorFactory, "extractorFactory");
        Intrinsics.checkNotNullParameter(playlistTracker, "playlistTracker");
        Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        Intrinsics.checkNotNullParameter(drmSessionManager, "drmSessionManager");
        Intrinsics.checkNotNullParameter(drmEventDispatcher, "drmEventDispatcher");
        Intrinsics.checkNotNullParameter(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        Intrinsics.checkNotNullParameter(eventDispatcher, "eventDispatcher");
        Intrinsics.checkNotNullParameter(allocator, "allocator");
        Intrinsics.checkNotNullParameter(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
    }

    /**
     * Builds one chunk source and one wrapper per call; only playlistUrls, playlistFormats and
     * overridingDrmInitData are checked, so overrideFormat and muxedCaptionFormats may be null.
     */
    @Override
    public HlsSampleStreamWrapper buildSampleStreamWrapper(int uid, Uri[] playlistUrls, Format[] playlistFormats, Format overrideFormat, List<Format> muxedCaptionFormats, Map<String, DrmInitData> overridingDrmInitData, long positionUs) {
        Intrinsics.checkNotNullParameter(playlistUrls, "playlistUrls");
        Intrinsics.checkNotNullParameter(playlistFormats, "playlistFormats");
        Intrinsics.checkNotNullParameter(overridingDrmInitData, "overridingDrmInitData");
        com.google.android.exoplayer2.source.hls.HlsExtractorFactory extractorFactory = this.extractorFactory;
        HlsPlaylistTracker playlistTracker = this.playlistTracker;
        // Example: uid 0 gives 10001, so the factory below turns data type 1 requests into 10001;
        // uid 2 falls through mapDataType to 1, so requests keep their own type.
        int dataType = HlsDataTypeKt.toDataType(uid);
        com.google.android.exoplayer2.source.hls.HlsDataSourceFactory dataSourceFactory = this.dataSourceFactory;
        Intrinsics.checkNotNullExpressionValue(dataSourceFactory, "dataSourceFactory");
        // Only this chunk source sees the overriding factory; the period's dataSourceFactory field
        // is not replaced, so each wrapper gets its own mapping from one shared base factory.
        DataTypeOverridingDataSourceFactory dataTypeOverridingDataSourceFactory = new DataTypeOverridingDataSourceFactory(dataType, dataSourceFactory);
        TransferListener mediaTransferListener = this.mediaTransferListener;
        TimestampAdjusterProvider timestampAdjusterProvider = this.timestampAdjusterProvider;
        // Every chunk source built by this period receives the same timestampAdjusterProvider
        // instance.
        HlsChunkSource chunkSource = new HlsChunkSource(extractorFactory, playlistTracker, playlistUrls, playlistFormats, dataTypeOverridingDataSourceFactory, mediaTransferListener, timestampAdjusterProvider, muxedCaptionFormats);
        // The period passes itself as the wrapper's callback, along with the allocator, DRM
        // manager, dispatchers and error policy it received at construction.
        return new BitmovinHlsSampleStreamWrapper(uid, this, chunkSource, overridingDrmInitData, this.allocator, positionUs, overrideFormat, this.drmSessionManager, this.drmEventDispatcher, this.loadErrorHandlingPolicy, this.eventDispatcher, this.metadataType);
    }
}
