package com.bitmovin.player.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.hls.HlsChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaPeriod;
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper;

import da.d0_2;

import dc.b0_2;
import dc.j0_2;

import gb.x_2;

import ia.DrmInitData;
import ia.k_2;

import java.util.List;
import java.util.Map;

import mb.n_2;

import ob.i_2;

import o6.Intrinsics;

/**
 * HLS media period that gives each sample stream wrapper a data source factory tagged with that
 * wrapper's uid, so chunk requests can be told apart by media kind.
 */
public final class BitmovinHlsMediaPeriod extends HlsMediaPeriod {
    public BitmovinHlsMediaPeriod(mb.g_2 extractorFactory, i_2 playlistTracker, mb.f_2 dataSourceFactory, j0_2 mediaTransferListener, k_2 drmSessionManager, ia.i_2.a_2 drmEventDispatcher, b0_2 loadErrorHandlingPolicy, x_2.a_2 eventDispatcher, dc.b_2 allocator, gb.g_2 compositeSequenceableLoaderFactory, boolean allowChunklessPreparation, int metadataType, boolean useSessionKeys) {
        super(extractorFactory, playlistTracker, dataSourceFactory, mediaTransferListener, drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, eventDispatcher, allocator, compositeSequenceableLoaderFactory, allowChunklessPreparation, metadataType, useSessionKeys);
        Intrinsics.e(extractorFactory, "extractorFactory");
        Intrinsics.e(playlistTracker, "playlistTracker");
        Intrinsics.e(dataSourceFactory, "dataSourceFactory");
        Intrinsics.e(drmSessionManager, "drmSessionManager");
        Intrinsics.e(drmEventDispatcher, "drmEventDispatcher");
        Intrinsics.e(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        Intrinsics.e(eventDispatcher, "eventDispatcher");
        Intrinsics.e(allocator, "allocator");
        Intrinsics.e(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
    }

    @Override
    public HlsSampleStreamWrapper buildSampleStreamWrapper(int uid, Uri[] playlistUrls, d0_2[] playlistFormats, d0_2 overrideFormat, List<d0_2> muxedCaptionFormats, Map<String, DrmInitData> overridingDrmInitData, long positionUs) {
        Intrinsics.e(playlistUrls, "playlistUrls");
        Intrinsics.e(playlistFormats, "playlistFormats");
        Intrinsics.e(overridingDrmInitData, "overridingDrmInitData");
        mb.g_2 extractorFactory = this.extractorFactory;
        i_2 playlistTracker = this.playlistTracker;
        // uids 0, 1 and 3 become 10001, 10002 and 10003; any other uid becomes 1, which leaves the
        // data type of its requests unchanged.
        int dataType = HlsDataTypeKt.toDataType(uid);
        mb.f_2 dataSourceFactory = this.dataSourceFactory;
        Intrinsics.d(dataSourceFactory, "dataSourceFactory");
        // Each wrapper gets its own overriding factory around the shared period factory, so one
        // wrapper's data type never leaks into another's chunk loads.
        DataTypeOverridingDataSourceFactory dataTypeOverridingDataSourceFactory = new DataTypeOverridingDataSourceFactory(dataType, dataSourceFactory);
        j0_2 mediaTransferListener = this.mediaTransferListener;
        n_2 timestampAdjusterProvider = this.timestampAdjusterProvider;
        HlsChunkSource chunkSource = new HlsChunkSource(extractorFactory, playlistTracker, playlistUrls, playlistFormats, dataTypeOverridingDataSourceFactory, mediaTransferListener, timestampAdjusterProvider, muxedCaptionFormats);
        // Building the Bitmovin wrapper is what routes this wrapper's chunk load errors through
        // its onLoadError override. The period itself is passed as the callback.
        return new BitmovinHlsSampleStreamWrapper(uid, this, chunkSource, overridingDrmInitData, this.allocator, positionUs, overrideFormat, this.drmSessionManager, this.drmEventDispatcher, this.loadErrorHandlingPolicy, this.eventDispatcher, this.metadataType);
    }
}
