package com.bitmovin.player.source4;

import com.bitmovin.player.chunked.ChunkedMediaSource;
import com.bitmovin.player.chunked.ChunkedSource;
import com.bitmovin.player.extraction.ExtractorFactory;
import com.bitmovin.player.segmented.SegmentSourceFactory;
import com.bitmovin.player.segmented.SegmentedMediaSource;

public final class MediaSourceFactoryHelpersKt {
    public static final ExtractorFactory createExtractorFactory(boolean enabled) {
        // enabled is passed through unchanged. The first argument is fixed for every caller.
        return new ExtractorFactory(4, enabled);
    }

    public static final ChunkedMediaSource.Factory createChunkedMediaSourceFactory(DataSourceFactoryHolder factoryHolder,
            ChunkedSource.Factory chunkSourceFactory) {
        // The manifest is loaded through the holder's manifest data source factory. Chunk loading
        // is left to the given chunk source factory.
        return new ChunkedMediaSource.Factory(chunkSourceFactory, factoryHolder.getManifestDataSourceFactory());
    }

    public static final SegmentedMediaSource.Factory createSegmentedMediaSourceFactory(DataSourceFactoryHolder factoryHolder) {
        // Segments use the holder's general data source factory and the manifest uses its manifest
        // factory, so the two can be configured separately.
        return new SegmentedMediaSource.Factory(new SegmentSourceFactory(factoryHolder.getDataSourceFactory()), factoryHolder.getManifestDataSourceFactory());
    }
}
