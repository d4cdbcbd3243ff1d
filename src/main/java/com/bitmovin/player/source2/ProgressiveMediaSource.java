package com.bitmovin.player.source2;

import android.net.Uri;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.http.TypedHttpDataSourceFactory;

import da.j0_2;
import da.n1_2;

import gb.f0_2;
import gb.g0_2;

import java.util.List;
import java.util.Objects;

/**
 * Source for progressive media. Each period gets its own data source, typed as progressive media
 * when the factory supports typed requests.
 */
public final class ProgressiveMediaSource extends f0_2 {

    /**
     * A factory for creating instances of {@link ProgressiveMediaSource}.
     */
    public static final class Factory extends f0_2.b_2 {

        public Factory(dc.l_2.a_2 dataSourceFactory) {
            super(dataSourceFactory);
        }

        /**
         * @deprecated Stream keys have no effect for progressive streams.
         */
        @Override
        @Deprecated
        public gb.z_2 setStreamKeys(List<eb.c0_2> streamKeys) {
            // Stream keys are ignored. The factory is returned unchanged so that chained calls
            // keep working.
            return this;
        }

        @Override
        public f0_2 createMediaSource(j0_2 mediaItem) {
            j0_2.h_2 localConfiguration = mediaItem.h;
            // Throws NullPointerException for an item without a local configuration, before any
            // builder work is done.
            Objects.requireNonNull(localConfiguration);
            j0_2.c_2 getItemBuilder = mediaItem.a();
            String customCacheKey = this.customCacheKey;
            // A cache key or tag already set on the item wins over the factory's one.
            if (localConfiguration.e != null) {
                customCacheKey = null;
            }
            if (customCacheKey != null) {
                getItemBuilder.g = customCacheKey;
            }
            Object obj = this.tag;
            if (localConfiguration.g != null) {
                obj = null;
            }
            if (obj != null) {
                getItemBuilder.i = obj;
            }
            // The rebuilt item carries whichever cache key and tag survived the checks above. The
            // DRM provider below still receives the original item.
            j0_2 mediaItem2 = getItemBuilder.a();
            dc.l_2.a_2 dataSourceFactory = this.dataSourceFactory;
            gb.c0_2.a_2 progressiveMediaExtractorFactory =
                    this.progressiveMediaExtractorFactory;
            ia.k_2 drmSessionManager = this.drmSessionManagerProvider.get(mediaItem);
            dc.b0_2 loadErrorHandlingPolicy = this.loadErrorHandlingPolicy;
            int continueLoadingCheckIntervalBytes = this.continueLoadingCheckIntervalBytes;
            return new ProgressiveMediaSource(mediaItem2,
                    dataSourceFactory, progressiveMediaExtractorFactory, drmSessionManager,
                    loadErrorHandlingPolicy, continueLoadingCheckIntervalBytes);
        }
    }

    public ProgressiveMediaSource(j0_2 mediaItem,
                               dc.l_2.a_2 dataSourceFactory,
                               gb.c0_2.a_2 progressiveMediaExtractorFactory,
                               ia.k_2 drmSessionManager,
                               dc.b0_2 loadableLoadErrorHandlingPolicy,
                               int continueLoadingCheckIntervalBytes) {
        super(mediaItem,
                dataSourceFactory,
                progressiveMediaExtractorFactory,
                drmSessionManager,
                loadableLoadErrorHandlingPolicy,
                continueLoadingCheckIntervalBytes);
    }

    @Override
    public gb.r_2 createPeriod(gb.u_2.a_2 id,
                                    dc.b_2 allocator,
                                    long startPositionUs) {
        // Typed factories tag the request as progressive media. Other factories yield a plain data
        // source.
        dc.l_2 dataSource = dataSourceFactory instanceof TypedHttpDataSourceFactory
                ? ((TypedHttpDataSourceFactory) dataSourceFactory).createTypedDataSource(HttpRequestType.MediaProgressive)
                : dataSourceFactory.createDataSource();

        // With a null listener the period still loads, but its transfers are not reported.
        if (null != transferListener) {
            dataSource.addTransferListener(transferListener);
        }
        Uri uri = localConfiguration.a;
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
        // A progressive source always exposes exactly one window.
        return true;
    }

    @Override
    public n1_2 getInitialTimeline() {
        // No timeline is offered up front, so callers get null here.
        return null;
    }

}
