/*
 * Static helpers behind the data source setup. They map a source type to the request type used on
 * manifest loads and seed the bandwidth meter from the player config. They can also wrap every
 * factory in a holder with an ExoPlayer cache layer. Offline configs get a writable cache looked
 * up by cache directory, plus cache keys from their resource identifier callback. Other sources
 * get a read-only wrap only when a cache is configured; otherwise the holder is left unchanged.
 */
package com.bitmovin.player.source4;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.api.offline.OfflineSourceConfig;
import com.bitmovin.player.api.offline.ResourceIdentifierCallback;
import com.bitmovin.player.api.source.SourceConfig;
import com.bitmovin.player.download.FileCacheRegistry;
import com.bitmovin.player.http.ManualBandwidthMeter;
import com.bitmovin.player.offline.ResourceIdentifierAdapter;
import com.bitmovin.player.offline4.ResourceIdentifierKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

public final class SourceFactoryKt {

    public static final void configureBandwidth(ManualBandwidthMeter bandwidthMeter, PlayerConfig playerConfig) {
        configureBandwidthEstimate(bandwidthMeter, playerConfig);
    }

    /**
     * Every type other than DASH, HLS and Smooth, such as Progressive, maps to Unknown.
     */
    private static final HttpRequestType toHttpRequestType(SourceConfig sourceConfig) {
        switch (sourceConfig.getType()) {
            case Dash:
                return HttpRequestType.ManifestDash;
            case Hls:
                return HttpRequestType.ManifestHlsMaster;
            case Smooth:
                return HttpRequestType.ManifestSmooth;
            default:
                return HttpRequestType.Unknown;
        }
    }

    public static final void configureDataSources(DataSourceFactoryHolder dataSourceFactoryHolder, SourceConfig sourceConfig, Cache cache) {
        configureOfflineSource(dataSourceFactoryHolder, sourceConfig, cache);
    }

    public static final HttpRequestType getHttpRequestType(SourceConfig sourceConfig) {
        return toHttpRequestType(sourceConfig);
    }

    private static final void configureBandwidthEstimate(ManualBandwidthMeter manualBandwidthMeter, PlayerConfig playerConfig) {
        // A null or negative override falls back to 1,000,000, while a weight limit of 0 or less
        // falls back to 2000. For example, an override of -5 with a limit of 500 gives an estimate
        // of 1,000,000 and a weight of 500.
        Long initialBandwidthEstimateOverride = playerConfig.getAdaptationConfig().getInitialBandwidthEstimateOverride();
        // negative overrides fall back to the default estimate
        long bitrateEstimate = initialBandwidthEstimateOverride != null && initialBandwidthEstimateOverride.longValue() >= 0L ? initialBandwidthEstimateOverride.longValue() : 1000000L;
        manualBandwidthMeter.setBitrateEstimate(bitrateEstimate);
        int bandwidthEstimateWeightLimit = playerConfig.getTweaksConfig().getBandwidthEstimateWeightLimit();
        manualBandwidthMeter.setPercentileWeight(bandwidthEstimateWeightLimit > 0 ? bandwidthEstimateWeightLimit : 2000);
    }

    /**
     * Wraps upstreamFactory with the given cache. When readOnly is true, the cache write sink factory
     * is cleared. Only a writable setup gets the second factory bound to the same cache.
     */
    private static final CacheDataSource.Factory createSourceFactory(DataSource.Factory upstreamFactory, Cache cache, ResourceIdentifierCallback resourceIdentifierCallback, boolean readOnly) {
        CacheDataSource.Factory factory = new CacheDataSource.Factory();
        factory.setCache(cache);
        factory.setUpstreamDataSourceFactory(upstreamFactory);
        // Cached content is read back through a file data source.
        factory.setCacheReadDataSourceFactory(new FileDataSource.Factory());
        if (!readOnly) {
            CacheDataSink.Factory factory2 = new CacheDataSink.Factory();
            factory2.setCache(cache);
            factory.setCacheWriteDataSinkFactory(factory2);
        } else {
            factory.setCacheWriteDataSinkFactory(null);
        }
        // Without a callback, the cache factory keeps its default cache keys; with one, keys come
        // from the callback's resolver.
        if (resourceIdentifierCallback != null) {
            Function1<DataSpec, String> resolver = ResourceIdentifierKt.createResolver(resourceIdentifierCallback);
            factory.setCacheKeyFactory(new ResourceIdentifierAdapter(resolver, 2));
        }
        return factory;
    }

    private static final void configureOfflineSource(DataSourceFactoryHolder dataSourceFactoryHolder, SourceConfig sourceConfig, Cache cache) {
        // Offline configs take precedence, and the tweak cache passed in is then ignored.
        if (sourceConfig instanceof OfflineSourceConfig) {
            OfflineSourceConfig offlineSourceConfig = (OfflineSourceConfig) sourceConfig;
            // Mask bit 4 forces readOnly to false, so offline sources get a cache that is also
            // written to.
            createDataSourceFactory$default(dataSourceFactoryHolder, FileCacheRegistry.instance.getCacheFor(offlineSourceConfig.getCacheDirectory$player_release()), offlineSourceConfig.getResourceIdentifierCallback$player_release(), false, 4, null);
        } else if (cache != null) {
            // Mask bit 2 clears the callback, and readOnly stays true, so non-offline sources only
            // read the shared cache.
            createDataSourceFactory$default(dataSourceFactoryHolder, cache, null, true, 2, null);
        }
    }

    /**
     * Each mask bit replaces one argument with its default. For example, mask 2 sets the callback
     * to null and mask 4 sets readOnly to false, while the marker argument is never read.
     */
    public static void createDataSourceFactory$default(DataSourceFactoryHolder dataSourceFactoryHolder, Cache cache, ResourceIdentifierCallback resourceIdentifierCallback, boolean readOnly, int mask, Object marker) {
        if ((mask & 2) != 0) {
            resourceIdentifierCallback = null;
        }
        if ((mask & 4) != 0) {
            readOnly = false;
        }
        createDataSourceFactory(dataSourceFactoryHolder, cache, resourceIdentifierCallback, readOnly);
    }

    /**
     * Wraps whatever factories the holder currently holds, so a second call would nest another
     * cache layer. A null variant factory stays null.
     */
    private static final void createDataSourceFactory(DataSourceFactoryHolder dataSourceFactoryHolder, Cache cache, ResourceIdentifierCallback resourceIdentifierCallback, boolean readOnly) {
        dataSourceFactoryHolder.setManifestDataSourceFactory(createSourceFactory(dataSourceFactoryHolder.getManifestDataSourceFactory(), cache, resourceIdentifierCallback, readOnly));
        DataSource.Factory variantDataSourceFactory = dataSourceFactoryHolder.getVariantDataSourceFactory();
        dataSourceFactoryHolder.setVariantDataSourceFactory(variantDataSourceFactory == null ? null : createSourceFactory(variantDataSourceFactory, cache, resourceIdentifierCallback, readOnly));
        dataSourceFactoryHolder.setDataDataSourceFactory(createSourceFactory(dataSourceFactoryHolder.getDataDataSourceFactory(), cache, resourceIdentifierCallback, readOnly));
    }

    /**
     * Applies the function to the DataSpec and casts the result to String, so a non-String result
     * throws a ClassCastException.
     */
    private static final String invokeFunction(Function1 function, DataSpec dataSpec) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(dataSpec, "p0");
        return (String) function.invoke(dataSpec);
    }

    public static String applyFunction(Function1 function, DataSpec dataSpec) {
        return invokeFunction(function, dataSpec);
    }
}
