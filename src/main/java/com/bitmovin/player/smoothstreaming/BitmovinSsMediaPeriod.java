/*
 * Smooth Streaming media period whose sample streams are built as DrmChunkSampleStream rather than
 * the inherited stream type. The inherited fields filled by the super constructor (manifest,
 * factories, DRM manager and dispatchers, error policy, allocator) are read back in
 * buildSampleStream. For each track selection, a chunk source is created from the manifest and the
 * selection, and the stream is built around that chunk source together with this period, its
 * allocator and the start position.
 */
package com.bitmovin.player.smoothstreaming;

import com.bitmovin.player.streaming.DrmChunkSampleStream;
import com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource;
import com.bitmovin.player.smoothstreaming.SsMediaPeriod;




import com.google.android.exoplayer2.source.chunk.ChunkSampleStream;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;


public final class BitmovinSsMediaPeriod extends SsMediaPeriod {

    public BitmovinSsMediaPeriod(SsManifest manifest, SsChunkSource.Factory chunkSourceFactory,
                         TransferListener transferListener,
                         CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, DrmSessionManager drmSessionManager,
                         DrmSessionEventListener.EventDispatcher drmEventDispatcher, LoadErrorHandlingPolicy loadErrorHandlingPolicy,
                         MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher,
                         LoaderErrorThrower manifestLoaderErrorThrower, Allocator allocator) {
        // The superclass receives the arguments before the null checks below run, so those checks
        // cannot keep a null from reaching the super constructor. transferListener is never
        // checked and may be null.
        super(manifest, chunkSourceFactory, transferListener, compositeSequenceableLoaderFactory,
                drmSessionManager, drmEventDispatcher, loadErrorHandlingPolicy, mediaSourceEventDispatcher,
                manifestLoaderErrorThrower, allocator);
        Intrinsics.checkNotNullParameter(manifest, "manifest");
        Intrinsics.checkNotNullParameter(chunkSourceFactory, "chunkSourceFactory");
        Intrinsics.checkNotNullParameter(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
        Intrinsics.checkNotNullParameter(drmSessionManager, "drmSessionManager");
        Intrinsics.checkNotNullParameter(drmEventDispatcher, "drmEventDispatcher");
        Intrinsics.checkNotNullParameter(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        Intrinsics.checkNotNullParameter(mediaSourceEventDispatcher, "mediaSourceEventDispatcher");
        Intrinsics.checkNotNullParameter(manifestLoaderErrorThrower, "manifestLoaderErrorThrower");
        Intrinsics.checkNotNullParameter(allocator, "allocator");
    }

    @Override
    public ChunkSampleStream<SsChunkSource> buildSampleStream(ExoTrackSelection selection, long positionUs) {
        Intrinsics.checkNotNullParameter(selection, "selection");
        // The index found here for the selection's track group is used twice: to create the chunk
        // source and to pick the manifest entry whose type becomes the stream's track type.
        int streamElementIndex = trackGroups.a(selection.getTrackGroup());
        SsChunkSource chunkSource = chunkSourceFactory.createChunkSource(manifestLoaderErrorThrower,
                manifest, streamElementIndex, selection, transferListener);
        // A null chunk source from the factory fails here, before any stream is built.
        Intrinsics.checkNotNullExpressionValue(chunkSource, "chunkSourceFactory.creat\u2026ransferListener\n        )");
        int trackType = manifest.f[streamElementIndex].a;
        // Each inherited field is copied to a local and checked, so a missing dependency fails
        // before the stream is constructed rather than inside it.
        Allocator allocator = this.allocator;
        Intrinsics.checkNotNullExpressionValue(allocator, "allocator");
        DrmSessionManager drmSessionManager = this.drmSessionManager;
        Intrinsics.checkNotNullExpressionValue(drmSessionManager, "drmSessionManager");
        DrmSessionEventListener.EventDispatcher drmEventDispatcher = this.drmEventDispatcher;
        Intrinsics.checkNotNullExpressionValue(drmEventDispatcher, "drmEventDispatcher");
        LoadErrorHandlingPolicy loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
        Intrinsics.checkNotNullExpressionValue(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        MediaSourceEventListener.EventDispatcher mediaSourceEventDispatcher = this.mediaSourceEventDispatcher;
        Intrinsics.checkNotNullExpressionValue(mediaSourceEventDispatcher, "mediaSourceEventDispatcher");
        // positionUs is passed through unchanged as the stream's start position, and this period
        // itself is handed to the stream alongside the chunk source.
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
