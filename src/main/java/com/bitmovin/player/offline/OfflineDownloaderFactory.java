/*
 * Extends ExoPlayer's default downloader factory: WebVTT thumbnail requests get a
 * ThumbnailDownloader, and every other request goes to the inherited factory. Both paths read
 * through cache data source factories that createBuilder builds from the same cache and upstream
 * factory. When the offline content supplies a resource identifier callback, createBuilder
 * installs it as the cache key factory through a kind-0 ResourceIdentifierAdapter. That adapter
 * calls back into resolveResourceIdentifier and applyResourceIdentifier to turn each DataSpec into
 * a cache key.
 */
package com.bitmovin.player.offline;

import com.bitmovin.player.api.offline.ResourceIdentifierCallback;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline4.OfflineContentFilesKt;
import com.bitmovin.player.offline4.ResourceIdentifierKt;
import com.bitmovin.player.thumbnail3.ThumbnailDownloader;
import com.bitmovin.player.core2.ManifestType;


import com.google.android.exoplayer2.offline.DownloadRequest;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public final class OfflineDownloaderFactory extends DefaultDownloaderFactory {
    /**
     * Supplies the resource identifier callback during construction and the thumbnail VTT target
     * file for each thumbnail download.
     */
    private final OfflineContent offlineContent;
    private final com.google.android.exoplayer2.upstream.cache.Cache cache;
    private final DataSource.Factory upstreamDataSourceFactory;
    // The same settings as the inherited factory's cache data source factory, which is private there.
    private final com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory cacheDataSourceFactory;

    public OfflineDownloaderFactory(OfflineContent offlineContent, com.google.android.exoplayer2.upstream.cache.Cache cache, DataSource.Factory upstreamDataSourceFactory, Executor executor) {
        // createBuilder runs inside the super call, so its null checks fire before the superclass
        // is built. It runs again below, which leaves two separate factory instances with
        // identical settings.
        super(createBuilder(offlineContent, cache, upstreamDataSourceFactory, executor), executor);
        this.offlineContent = offlineContent;
        this.cache = cache;
        this.upstreamDataSourceFactory = upstreamDataSourceFactory;
        this.cacheDataSourceFactory = createBuilder(offlineContent, cache, upstreamDataSourceFactory, executor);
    }

    private static com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory createBuilder(OfflineContent offlineContent, com.google.android.exoplayer2.upstream.cache.Cache cache, DataSource.Factory upstreamDataSourceFactory, Executor executor) {
        Intrinsics.checkNotNullParameter(offlineContent, "offlineContent");
        Intrinsics.checkNotNullParameter(cache, "cache");
        Intrinsics.checkNotNullParameter(upstreamDataSourceFactory, "upstreamDataSourceFactory");
        Intrinsics.checkNotNullParameter(executor, "executor");
        com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory builder = new com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory();
        builder.setCache(cache);
        builder.setUpstreamDataSourceFactory(upstreamDataSourceFactory);
        ResourceIdentifierCallback callback = offlineContent.getResourceIdentifierCallback$player_release();
        // Without a resource identifier callback, the builder's cache key factory is left untouched and the builder's
        // default handling applies.
        if (callback != null) {
            Function1<DataSpec, String> resolver = ResourceIdentifierKt.createResolver(callback);
            // Kind 0 makes the adapter route buildCacheKey through resolveResourceIdentifier
            // below.
            builder.setCacheKeyFactory(new ResourceIdentifierAdapter(resolver, 0));
        }
        return builder;
    }

    /**
     * Invokes the resolver on the request's DataSpec and casts the result to String, so a
     * non-String result throws ClassCastException.
     */
    private static final String applyResourceIdentifier(Function1 function, DataSpec identifier) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        Intrinsics.checkNotNullParameter(identifier, "p0");
        return (String) function.invoke(identifier);
    }

    @Override
    public Downloader createDownloader(DownloadRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Requests are matched on the exact MIME type string, and a null mimeType fails areEqual
        // and falls through to the default downloader.
        if (Intrinsics.areEqual(request.mimeType, ManifestType.TextMimeType.WebVtt.getMimeType())) {
            // Uses this class's own cache data source factory, so thumbnail data is cached under
            // the same key rules as the media downloads.
            return new ThumbnailDownloader(request.uri, OfflineContentFilesKt.getThumbVttFile(this.offlineContent), this.cacheDataSourceFactory);
        }
        Downloader defaultDownloader = super.createDownloader(request);
        Intrinsics.checkNotNullExpressionValue(defaultDownloader, "super.createDownloader(request)");
        return defaultDownloader;
    }

    /**
     * Public entry point for ResourceIdentifierAdapter kind 0, forwarding to the private helper.
     */
    public static String resolveResourceIdentifier(Function1 function, DataSpec identifier) {
        return applyResourceIdentifier(function, identifier);
    }
}
