package com.bitmovin.player.smoothstreaming;

import com.bitmovin.player.streaming.DrmChunkSampleStream;
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource;
import com.bitmovin.player.smoothstreaming.SsMediaPeriod;

import dc.b0_2;
import dc.d0_2;
import dc.j0_2;

import gb.g_2;
import gb.x_2;

import ia.i_2;
import ia.k_2;

import ib.h_2;

import o6.a_2;

/**
 * Period that builds its sample streams as DrmChunkSampleStream, while everything else is
 * inherited from SsMediaPeriod.
 */
public final class BitmovinSsMediaPeriod extends SsMediaPeriod {

    public BitmovinSsMediaPeriod(pb.a_2 manifest, SsChunkSource.Factory chunkSourceFactory,
                         j0_2 transferListener,
                         g_2 compositeSequenceableLoaderFactory, k_2 drmSessionManager,
                         i_2.a_2 drmEventDispatcher, b0_2 loadErrorHandlingPolicy,
                         x_2.a_2 mediaSourceEventDispatcher,
                         d0_2 manifestLoaderErrorThrower, dc.b_2 allocator) {
        // Java requires the super call first, so the argument checks below run only after the
        // superclass has already received the arguments.
        super(manifest, chunkSourceFactory, transferListener, compositeSequenceableLoaderFactory,
                drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher,
                manifestLoaderErrorThrower, allocator);
        a_2.e(manifest, "manifest");
        a_2.e(chunkSourceFactory, "chunkSourceFactory");
        a_2.e(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
        a_2.e(drmSessionManager, "drmSessionManager");
        a_2.e(drmEventDispatcher, "drmEventDispatcher");
        a_2.e(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        a_2.e(mediaSourceEventDispatcher, "mediaSourceEventDispatcher");
        a_2.e(manifestLoaderErrorThrower, "manifestLoaderErrorThrower");
        a_2.e(allocator, "allocator");
    }

    @Override
    public h_2<SsChunkSource> buildSampleStream(bc.i_2 selection, long positionUs) {
        a_2.e(selection, "selection");
        // The selection's group position in trackGroups is used directly as the manifest stream
        // element index, so both must keep the same order.
        int streamElementIndex = trackGroups.a(selection.getTrackGroup());
        SsChunkSource chunkSource = chunkSourceFactory.createChunkSource(manifestLoaderErrorThrower,
                manifest, streamElementIndex, selection, transferListener);
        a_2.d(chunkSource, "chunkSourceFactory.creat\u2026ransferListener\n        )");
        // Uses the same stream element index as the chunk source, so the track type always matches
        // the element being loaded.
        int trackType = manifest.f[streamElementIndex].a;
        // Inherited fields are copied to locals and checked one by one before they are passed to
        // the stream.
        dc.b_2 allocator = this.allocator;
        a_2.d(allocator, "allocator");
        k_2 drmSessionManager = this.drmSessionManager;
        a_2.d(drmSessionManager, "drmSessionManager");
        i_2.a_2 drmEventDispatcher = this.drmEventDispatcher;
        a_2.d(drmEventDispatcher, "drmEventDispatcher");
        b0_2 loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
        a_2.d(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        x_2.a_2 mediaSourceEventDispatcher = this.mediaSourceEventDispatcher;
        a_2.d(mediaSourceEventDispatcher, "mediaSourceEventDispatcher");
        return new DrmChunkSampleStream<>(
                trackType,
                null,
                null,
                chunkSource,
                this,
                allocator,
                positionUs,
                drmSessionManager,
                drmEventDispatcher,
                loadErrorHandlingPolicy,
                mediaSourceEventDispatcher
        );
    }
}
