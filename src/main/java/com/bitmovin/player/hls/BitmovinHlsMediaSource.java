/*
 * Builds HLS media sources whose periods are BitmovinHlsMediaPeriod instances, so chunk loading
 * goes through this package's per-uid data source factories and load error handling.
 * Factory.createMediaSource resolves stream keys, playlist parser, tag, DRM session manager and
 * playlist tracker from the factory's inherited settings and the media item, then constructs a
 * BitmovinHlsMediaSource. createPeriod on that source gives the source's factories, tracker and
 * policies to a new BitmovinHlsMediaPeriod, together with event dispatchers made for the period
 * id. The source offers no initial timeline and always reports a single window.
 */
package com.bitmovin.player.hls;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;






import java.util.List;

import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.TransferListener;


public final class BitmovinHlsMediaSource extends HlsMediaSource {

    /**
     * Factory that keeps the inherited builder settings of HlsMediaSource.Factory but produces
     * BitmovinHlsMediaSource instances from createMediaSource.
     */
    public static final class Factory extends HlsMediaSource.Factory {
        public Factory(com.google.android.exoplayer2.source.hls.HlsDataSourceFactory hlsDataSourceFactory) {
            super(hlsDataSourceFactory);
            Intrinsics.checkNotNullParameter(hlsDataSourceFactory, "hlsDataSourceFactory");
        }

        /**
         * Builds one source per media item; every derived object is checked for null, and a null
         * result fails the call before the source is constructed.
         */
        @Override
        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
            MediaItem.LocalConfiguration playbackProperties = mediaItem.localConfiguration;
            // The item must carry a local configuration; checkNotNull throws when
            // localConfiguration is null.
            Intrinsics.checkNotNull(playbackProperties);
            List<StreamKey> it = playbackProperties.streamKeys;
            // Stream keys on the item take precedence, and the factory's keys are used only when
            // the item has none. Example: item keys empty and factory keys [k] give [k]; item keys
            // [j] give [j] whatever the factory holds.
            List<StreamKey> streamKeys = !it.isEmpty() ? playbackProperties.streamKeys : this.streamKeys;
            Intrinsics.checkNotNullExpressionValue(streamKeys, "if (playbackProperties.s\u2026.streamKeys\n            }");
            com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory playlistParserFactory = this.playlistParserFactory;
            // With at least one key, playlists are parsed through a
            // FilteringHlsPlaylistParserFactory that wraps the configured parser factory; with no
            // keys the configured factory is used directly.
            if (!streamKeys.isEmpty()) {
                playlistParserFactory = new com.google.android.exoplayer2.source.hls.playlist.FilteringHlsPlaylistParserFactory(playlistParserFactory, streamKeys);
            }
            Intrinsics.checkNotNullExpressionValue(playlistParserFactory, "playlistParserFactory.le\u2026ys) else it\n            }");
            MediaItem.Builder builder = mediaItem.a();
            // Keys are written into the rebuilt item only when they came from the factory, so the
            // item carried by the source lists the keys actually applied.
            if (playbackProperties.streamKeys.isEmpty() && (!streamKeys.isEmpty())) {
                builder.c(streamKeys);
            }
            Object tag = this.tag;
            // The factory's tag is discarded when the item already has a tag, and it is set on the
            // builder only when non-null, so an item's own tag is never overwritten.
            if (!(playbackProperties.tag == null)) {
                tag = null;
            }
            if (tag != null) {
                builder.i = tag;
            }
            // The rebuilt item, not the argument, goes to the source, while the DRM session
            // manager below is looked up with the original mediaItem.
            MediaItem mediaSource = builder.a();
            com.google.android.exoplayer2.source.hls.HlsDataSourceFactory hlsDataSourceFactory = this.hlsDataSourceFactory;
            Intrinsics.checkNotNullExpressionValue(hlsDataSourceFactory, "hlsDataSourceFactory");
            com.google.android.exoplayer2.source.hls.HlsExtractorFactory extractorFactory = this.extractorFactory;
            Intrinsics.checkNotNullExpressionValue(extractorFactory, "extractorFactory");
            CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory = this.compositeSequenceableLoaderFactory;
            Intrinsics.checkNotNullExpressionValue(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
            DrmSessionManager drmSessionManager = this.drmSessionManagerProvider.get(mediaItem);
            Intrinsics.checkNotNullExpressionValue(drmSessionManager, "drmSessionManagerProvider.get(mediaItem)");
            LoadErrorHandlingPolicy loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
            Intrinsics.checkNotNullExpressionValue(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
            // Each source gets its own tracker, created from the data source factory, the error
            // policy and the parser factory chosen above, which may be the filtering one.
            HlsPlaylistTracker playlistTracker = this.playlistTrackerFactory.d(this.hlsDataSourceFactory, this.loadErrorHandlingPolicy, playlistParserFactory);
            Intrinsics.checkNotNullExpressionValue(playlistTracker, "playlistTrackerFactory.c\u2026Factory\n                )");
            return new BitmovinHlsMediaSource(mediaSource, hlsDataSourceFactory, extractorFactory, compositeSequenceableLoaderFactory, drmSessionManager, loadErrorHandlingPolicy, playlistTracker, this.elapsedRealTimeOffsetMs, this.allowChunklessPreparation, this.metadataType, this.useSessionKeys);
        }
    }

    /**
     * Every argument is forwarded to HlsMediaSource unchanged, and the null checks run only after
     * the base constructor has received them.
     */
    public BitmovinHlsMediaSource(MediaItem mediaItem, com.google.android.exoplayer2.source.hls.HlsDataSourceFactory dataSourceFactory, com.google.android.exoplayer2.source.hls.HlsExtractorFactory extractorFactory, CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory, DrmSessionManager drmSessionManager, LoadErrorHandlingPolicy loadErrorHandlingPolicy, HlsPlaylistTracker playlistTracker, long elapsedRealTimeOffsetMs, boolean allowChunklessPreparation, int metadataType, boolean useSessionKeys) {
        super(mediaItem, dataSourceFactory, extractorFactory, compositeSequenceableLoaderFactory, drmSessionManager, loadErrorHandlingPolicy, playlistTracker, elapsedRealTimeOffsetMs, allowChunklessPreparation, metadataType, useSessionKeys);
        Intrinsics.checkNotNullParameter(mediaItem, "mediaItem");
        Intrinsics.checkNotNullParameter(dataSourceFactory, "dataSourceFactory");
        Intrinsics.checkNotNullParameter(extractorFactory, "extractorFactory");
        Intrinsics.checkNotNullParameter(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
        Intrinsics.checkNotNullParameter(drmSessionManager, "drmSessionManager");
        Intrinsics.checkNotNullParameter(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        Intrinsics.checkNotNullParameter(playlistTracker, "playlistTracker");
    }

    /**
     * All periods of one source receive the same extractor factory, playlist tracker, data source
     * factory, DRM manager, error policy and loader factory instances; only the two event
     * dispatchers are made anew for each period id.
     */
    @Override
    public MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(allocator, "allocator");
        MediaSourceEventListener.EventDispatcher createEventDispatcher = createEventDispatcher(id);
        Intrinsics.checkNotNullExpressionValue(createEventDispatcher, "createEventDispatcher(id)");
        DrmSessionEventListener.EventDispatcher createDrmEventDispatcher = createDrmEventDispatcher(id);
        Intrinsics.checkNotNullExpressionValue(createDrmEventDispatcher, "createDrmEventDispatcher(id)");
        com.google.android.exoplayer2.source.hls.HlsExtractorFactory extractorFactory = this.extractorFactory;
        Intrinsics.checkNotNullExpressionValue(extractorFactory, "extractorFactory");
        HlsPlaylistTracker playlistTracker = this.playlistTracker;
        Intrinsics.checkNotNullExpressionValue(playlistTracker, "playlistTracker");
        com.google.android.exoplayer2.source.hls.HlsDataSourceFactory dataSourceFactory = this.dataSourceFactory;
        Intrinsics.checkNotNullExpressionValue(dataSourceFactory, "dataSourceFactory");
        // mediaTransferListener is passed without a null check, so a period may receive null here.
        TransferListener mediaTransferListener = this.mediaTransferListener;
        DrmSessionManager drmSessionManager = this.drmSessionManager;
        Intrinsics.checkNotNullExpressionValue(drmSessionManager, "drmSessionManager");
        LoadErrorHandlingPolicy loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
        Intrinsics.checkNotNullExpressionValue(loadErrorHandlingPolicy, "loadErrorHandlingPolicy");
        CompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory = this.compositeSequenceableLoaderFactory;
        Intrinsics.checkNotNullExpressionValue(compositeSequenceableLoaderFactory, "compositeSequenceableLoaderFactory");
        return new BitmovinHlsMediaPeriod(extractorFactory, playlistTracker, dataSourceFactory, mediaTransferListener, drmSessionManager, createDrmEventDispatcher, loadErrorHandlingPolicy, createEventDispatcher, allocator, compositeSequenceableLoaderFactory, this.allowChunklessPreparation, this.metadataType, this.useSessionKeys);
    }

    /**
     * Offers no initial timeline: the result is null in every case.
     */
    @Override
    public Timeline getInitialTimeline() {
        return null;
    }

    /**
     * Reports a single window for every source.
     */
    @Override
    public boolean isSingleWindow() {
        return true;
    }
}
