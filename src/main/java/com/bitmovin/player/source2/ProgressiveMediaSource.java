/*
 * Extends ExoPlayer's ProgressiveMediaSource so that each period's requests can carry a
 * progressive-media request type. The nested Factory copies the media item, adds the factory's
 * cache key and tag only where the item has none, and builds this subclass. It does this so that
 * the createPeriod override is used. createPeriod then builds a ProgressiveMediaPeriod from the
 * stored factories, the DRM manager and the item's local configuration.
 */
package com.bitmovin.player.source2;

import android.net.Uri;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.http.TypedHttpDataSourceFactory;


import gb.g0_2;

import java.util.List;
import java.util.Objects;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class ProgressiveMediaSource extends com.google.android.exoplayer2.source.ProgressiveMediaSource {

    /**
     * A factory for creating instances of {@link ProgressiveMediaSource}.
     */
    public static final class Factory extends com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory);
        }

        /**
         * @deprecated Stream keys have no effect for progressive streams.
         */
        @Override
        @Deprecated
        public MediaSourceFactory setStreamKeys(List<StreamKey> streamKeys) {
            return this;
        }

        @Override
        public com.google.android.exoplayer2.source.ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            MediaItem.LocalConfiguration localConfiguration = mediaItem.localConfiguration;
            // A media item without local configuration stops here with a NullPointerException,
            // before any source is built.
            Objects.requireNonNull(localConfiguration);
            // The builder starts from the existing item. The cache-key and tag changes below land
            // only in mediaItem2, not in the caller's item.
            MediaItem.Builder getItemBuilder = mediaItem.a();
            String customCacheKey = this.customCacheKey;
            // A cache key or tag already set on the item wins over the factory's one.
            if (localConfiguration.e != null) {
                customCacheKey = null;
            }
            if (customCacheKey != null) {
                getItemBuilder.g = customCacheKey;
            }
            Object obj = this.tag;
            // Mirrors the cache-key rule: the factory's tag is applied only when
            // localConfiguration.g is null.
            if (localConfiguration.g != null) {
                obj = null;
            }
            if (obj != null) {
                getItemBuilder.i = obj;
            }
            MediaItem mediaItem2 = getItemBuilder.a();
            DataSource.Factory dataSourceFactory = this.dataSourceFactory;
            ProgressiveMediaExtractor.Factory progressiveMediaExtractorFactory =
                    this.progressiveMediaExtractorFactory;
            // The DRM manager is looked up with the original mediaItem, not the rebuilt
            // mediaItem2.
            DrmSessionManager drmSessionManager = this.drmSessionManagerProvider.get(mediaItem);
            LoadErrorHandlingPolicy loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
            int continueLoadingCheckIntervalBytes = this.continueLoadingCheckIntervalBytes;
            // Returns this subclass rather than the base type, so the overridden createPeriod,
            // isSingleWindow and getInitialTimeline apply.
            return new ProgressiveMediaSource(mediaItem2,
                    dataSourceFactory, progressiveMediaExtractorFactory, drmSessionManager,
                    loadErrorHandlingPolicy, continueLoadingCheckIntervalBytes);
        }
    }

    public ProgressiveMediaSource(MediaItem mediaItem,
                               DataSource.Factory dataSourceFactory,
                               ProgressiveMediaExtractor.Factory progressiveMediaExtractorFactory,
                               DrmSessionManager drmSessionManager,
                               LoadErrorHandlingPolicy loadableLoadErrorHandlingPolicy,
                               int continueLoadingCheckIntervalBytes) {
        super(mediaItem,
                dataSourceFactory,
                progressiveMediaExtractorFactory,
                drmSessionManager,
                loadableLoadErrorHandlingPolicy,
                continueLoadingCheckIntervalBytes);
    }

    @Override
    public MediaPeriod createPeriod(MediaSource.MediaPeriodId id,
                                    Allocator allocator,
                                    long startPositionUs) {
        // When the factory is a TypedHttpDataSourceFactory, its requests are tagged as
        // HttpRequestType.MediaProgressive. Any other factory gives a plain data source.
        DataSource dataSource = dataSourceFactory instanceof TypedHttpDataSourceFactory
                ? ((TypedHttpDataSourceFactory) dataSourceFactory).createTypedDataSource(HttpRequestType.MediaProgressive)
                : dataSourceFactory.createDataSource();

        // The transfer listener is attached only when one is set, so a period created without one
        // still gets a working data source.
        if (null != transferListener) {
            dataSource.addTransferListener(transferListener);
        }
        Uri uri = localConfiguration.a;
        // Each period gets a fresh data source and a new extractor from a(). The cast requires the
        // extractor factory to be a g0_2; any other type throws ClassCastException here.
        return new ProgressiveMediaPeriod(uri, dataSource,
                ((g0_2) progressiveMediaExtractorFactory).a(),
                drmSessionManager,
                createDrmEventDispatcher(id),
                loadableLoadErrorHandlingPolicy,
                createEventDispatcher(id),
                this,
                allocator,
                localConfiguration.e,
                continueLoadingCheckIntervalBytes);
    }

    @Override
    public boolean isSingleWindow() {
        return true;
    }

    @Override
    public Timeline getInitialTimeline() {
        // Returns no initial timeline, so none is offered before the source is prepared.
        return null;
    }

}
