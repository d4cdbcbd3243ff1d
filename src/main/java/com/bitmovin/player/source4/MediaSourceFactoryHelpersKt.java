/*
 * Small builders for the HLS extractor factory and the DASH and SmoothStreaming media source
 * factories. Both media source factories load manifests through the holder's manifest data source
 * factory. The SmoothStreaming chunk source reads through the holder's data factory.
 */
package com.bitmovin.player.source4;

import com.bitmovin.player.smoothstreaming.SsChunkSourceFactory;
import com.google.android.exoplayer2.source.dash.DashChunkSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;

public final class MediaSourceFactoryHelpersKt {
    public static final HlsExtractorFactory createBufferPolicy(boolean enabled) {
        // The engine's factory always tries the file type's extractor first and falls back to the
        // others, so enabled has nothing left to switch.
        return new DefaultHlsExtractorFactory();
    }

    public static final DashMediaSource.Factory createChunkSourceFactory(DataSourceFactoryHolder factoryHolder,
            DashChunkSource.Factory chunkSourceFactory) {
        // The caller's chunk source factory handles the segments; only the manifest data source
        // comes from the holder.
        return new DashMediaSource.Factory(chunkSourceFactory, factoryHolder.getManifestDataSourceFactory());
    }

    public static final SsMediaSource.Factory createMediaSourceFactory(DataSourceFactoryHolder factoryHolder) {
        return new SsMediaSource.Factory(new SsChunkSourceFactory(factoryHolder.getDataDataSourceFactory()), factoryHolder.getManifestDataSourceFactory());
    }
}
