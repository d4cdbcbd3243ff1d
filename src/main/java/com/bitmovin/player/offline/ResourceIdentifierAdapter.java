/*
 * Adapts a Kotlin function from DataSpec to cache key into ExoPlayer's CacheKeyFactory. The kind
 * value chooses which class's helper applies the function: 0 uses OfflineDownloaderFactory, 1 uses
 * OfflineDownloadTask and 2 uses SourceFactoryKt, while any other value invokes the function
 * directly.
 */
package com.bitmovin.player.offline;

import com.bitmovin.player.download.OfflineDownloadTask;
import com.bitmovin.player.source4.SourceFactoryKt;


import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import kotlin.jvm.functions.Function1;
import com.google.android.exoplayer2.upstream.DataSpec;

public final class ResourceIdentifierAdapter implements CacheKeyFactory {
    public final int kind;
    public final Function1 callback;

    /**
     * Every branch stores the same function, so kind affects only the dispatch in buildCacheKey.
     */
    public ResourceIdentifierAdapter(Function1 function, int i) {
        this.kind = i;
        if (i != 1) {
            if (i != 2) {
                this.callback = function;
                return;
            }
            this.callback = function;
            return;
        }
        this.callback = function;
    }

    @Override
    public final String buildCacheKey(DataSpec identifier) {
        switch (this.kind) {
            case 0:
                return OfflineDownloaderFactory.resolveResourceIdentifier(this.callback, identifier);
            case 1:
                return OfflineDownloadTask.resolveResourceId(this.callback, identifier);
            case 2:
                return SourceFactoryKt.applyFunction(this.callback, identifier);
            default:
                // The direct call casts its result to String, so a function returning another type
                // fails here.
                return (String) this.callback.invoke(identifier);
        }
    }
}
