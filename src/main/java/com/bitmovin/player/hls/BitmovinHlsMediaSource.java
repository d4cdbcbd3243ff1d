package com.bitmovin.player.hls;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import da.j0_2;
import da.n1_2;

import dc.b0_2;

import eb.StreamKey;

import gb.r_2;
import gb.u_2;
import gb.x_2;

import ia.k_2;

import java.util.List;

import ob.i_2;

import o6.Intrinsics;

/**
 * HLS media source whose periods are BitmovinHlsMediaPeriod instances. It always reports a single
 * window and offers no initial timeline.
 */
public final class BitmovinHlsMediaSource extends HlsMediaSource {

    /**
     * Builds BitmovinHlsMediaSource instances from the settings held by this factory.
     */
    public static final class Factory extends HlsMediaSource.Factory {
        public Factory(mb.f_2 hlsDataSourceFactory) {
            super(hlsDataSourceFactory);
            Intrinsics.e(hlsDataSourceFactory, "hlsDataSourceFactory");
        }

        @Override
        public HlsMediaSource createMediaSource(j0_2 mediaItem) {
            Intrinsics.e(mediaItem, "mediaItem");
            j0_2.h_2 playbackProperties = mediaItem.h;
            Intrinsics.c(playbackProperties);
            List<StreamKey> it = playbackProperties.d;
            // Stream keys on the media item win. The factory's own keys are used only when the
            // item has none.
            List<StreamKey> streamKeys = !it.isEmpty() ? playbackProperties.d : this.streamKeys;
            Intrinsics.d(streamKeys, "if (playbackProperties.s\u2026.streamKeys\n            }");
            ob.h_2 playlistParserFactory = this.playlistParserFactory;
            // With no stream keys the parser factory is used as is; otherwise it is wrapped
            // together with the chosen keys.
            if (!streamKeys.isEmpty()) {
                playlistParserFactory = new ob.c_2(playlistParserFactory, streamKeys);
            }
            Intrinsics.d(playlistParserFactory, "playlistParserFactory.le\u2026ys) else it\n            }");
            j0_2.c_2 builder = mediaItem.a();
            // This runs only when the item had no keys of its own and the factory's keys were
            // chosen above. Keys already on the item are never replaced.
            if (playbackProperties.d.isEmpty() && (!streamKeys.isEmpty())) {
                builder.c(streamKeys);
            }
            Object tag = this.tag;
            // The factory tag is skipped whenever g is non-null.
            if (!(playbackProperties.g == null)) {
                tag = null;
            }
            if (tag != null) {
                builder.i = tag;
            }
            j0_2 mediaSource = builder.a();
            mb.f_2 hlsDataSourceFactory = this.hlsDataSourceFactory;
            Intrinsics.d(hlsDataSourceFactory, "hlsDataSourceFactory");
            mb.g_2 extractorFactory = this.extractorFactory;
            Intrinsics.d(extractorFactory, "extractorFactory");
            gb.g_2 compositeSequenceableLoaderFactory = this.compositeSequenceableLoaderFactory;
            Intrinsics.d(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
            // The DRM session manager is looked up with the original media item, not with the
            // rebuilt one.
            k_2 drmSessionManager = this.drmSessionManagerProvider.get(mediaItem);
            Intrinsics.d(drmSessionManager, "drmSessionManagerProvider.get(mediaItem)");
            b0_2 loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
            Intrinsics.d(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
            // The tracker gets the possibly wrapped parser factory, so the stream keys chosen
            // above reach playlist parsing.
            i_2 playlistTracker = this.playlistTrackerFactory.d(this.hlsDataSourceFactory, this.loadErrorHandlingPolicy, playlistParserFactory);
            Intrinsics.d(playlistTracker, "playlistTrackerFactory.c\u2026Factory\n                )");
            return new BitmovinHlsMediaSource(mediaSource, hlsDataSourceFactory, extractorFactory, compositeSequenceableLoaderFactory, drmSessionManager, loadErrorHandlingPolicy, playlistTracker, this.elapsedRealTimeOffsetMs, this.allowChunklessPreparation, this.metadataType, this.useSessionKeys);
        }
    }

    public BitmovinHlsMediaSource(j0_2 mediaItem, mb.f_2 dataSourceFactory, mb.g_2 extractorFactory, gb.g_2 compositeSequenceableLoaderFactory, k_2 drmSessionManager, b0_2 loadErrorHandlingPolicy, i_2 playlistTracker, long elapsedRealTimeOffsetMs, boolean allowChunklessPreparation, int metadataType, boolean useSessionKeys) {
        super(mediaItem, dataSourceFactory, extractorFactory, compositeSequenceableLoaderFactory, drmSessionManager, loadErrorHandlingPolicy, playlistTracker, elapsedRealTimeOffsetMs, allowChunklessPreparation, metadataType, useSessionKeys);
        Intrinsics.e(mediaItem, "mediaItem");
        Intrinsics.e(dataSourceFactory, "dataSourceFactory");
        Intrinsics.e(extractorFactory, "extractorFactory");
        Intrinsics.e(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
        Intrinsics.e(drmSessionManager, "drmSessionManager");
        Intrinsics.e(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        Intrinsics.e(playlistTracker, "playlistTracker");
    }

    @Override
    public r_2 createPeriod(u_2.a_2 id, dc.b_2 allocator, long startPositionUs) {
        Intrinsics.e(id, "id");
        Intrinsics.e(allocator, "allocator");
        x_2.a_2 createEventDispatcher = createEventDispatcher(id);
        Intrinsics.d(createEventDispatcher, "createEventDispatcher(id)");
        ia.i_2.a_2 createDrmEventDispatcher = createDrmEventDispatcher(id);
        Intrinsics.d(createDrmEventDispatcher, "createDrmEventDispatcher(id)");
        mb.g_2 extractorFactory = this.extractorFactory;
        Intrinsics.d(extractorFactory, "extractorFactory");
        i_2 playlistTracker = this.playlistTracker;
        Intrinsics.d(playlistTracker, "playlistTracker");
        mb.f_2 dataSourceFactory = this.dataSourceFactory;
        Intrinsics.d(dataSourceFactory, "dataSourceFactory");
        dc.j0_2 mediaTransferListener = this.mediaTransferListener;
        k_2 drmSessionManager = this.drmSessionManager;
        Intrinsics.d(drmSessionManager, "drmSessionManager");
        b0_2 loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
        Intrinsics.d(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        gb.g_2 compositeSequenceableLoaderFactory = this.compositeSequenceableLoaderFactory;
        Intrinsics.d(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
        return new BitmovinHlsMediaPeriod(extractorFactory, playlistTracker, dataSourceFactory, mediaTransferListener, drmSessionManager, createDrmEventDispatcher, loadErrorHandlingPolicy, createEventDispatcher, allocator, compositeSequenceableLoaderFactory, this.allowChunklessPreparation, this.metadataType, this.useSessionKeys);
    }

    @Override
    public n1_2 getInitialTimeline() {
        // Returning null means no timeline is available before the source is prepared.
        return null;
    }

    @Override
    public boolean isSingleWindow() {
        // The source always exposes exactly one window.
        return true;
    }
}
