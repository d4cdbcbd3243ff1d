/*
 * Looks for a load's data in the disk cache. For each cache key in turn it builds a DataCacheKey
 * with the helper's signature, and when the disk cache returns a file it tries the registry's
 * model loaders for that file. It starts a fetch with the first loader whose load data has a data
 * class the helper can decode. The fetcher reports back through onDataReady or onLoadFailed, which
 * forward to the FetcherCallback tagged as DATA_DISK_CACHE. startNext keeps its place in
 * sourceIdIndex and modelLoaderIndex, so later calls resume where the last one stopped.
 */
package app.image.engine;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.util.List;

import app.cache.key.Key;
import model.ModelLoader;

public class DataCacheGenerator implements DataFetcherGenerator, DataFetcher.DataCallback<Object> {
    public final List<Key> cacheKeys;
    public final DataFetcherGenerator.FetcherCallback callback;
    public Key currentKey;
    public File cacheFile;
    public List<ModelLoader<File, ?>> modelLoaders;
    public final DecodeHelper<?> helper;

    public int modelLoaderIndex;
    /**
     * Starts at -1 so the first increment in startNext selects key 0.
     */
    public int sourceIdIndex = -1;
    /**
     * Volatile so that cancel, called from another thread, sees the latest load data.
     */
    public volatile ModelLoader.LoadData<?> loadData;

    public DataCacheGenerator(DecodeHelper<?> helper, DataFetcherGenerator.FetcherCallback callback) {
        this(helper.getCacheKeys(), helper, callback);
    }

    @Override
    public boolean startNext() {
        while (true) {
            // While loaders for the current cache file remain, they are tried; once the list is
            // used up, control falls through to the next cache key.
            if (modelLoaders != null) {
                if (modelLoaderIndex < modelLoaders.size()) {
                    loadData = null;
                    boolean started = false;
                    while (!started && modelLoaderIndex < modelLoaders.size()) {
                        ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
                        File file = cacheFile;
                        DecodeHelper<?> tmp = helper;
                        loadData = modelLoader.buildLoadData(file, tmp.width, tmp.height, tmp.options);
                        if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                            loadData.fetcher.loadData(helper.priority, this);
                            started = true;
                        }
                    }
                    // Reports whether a fetch started. If none did, the loader list is now used
                    // up, so the next call moves on to the next cache key.
                    return started;
                }
            }

            sourceIdIndex++;
            // With two cache keys, successive misses advance the index to 0, then 1, and at 2 the
            // search ends with false.
            if (sourceIdIndex >= cacheKeys.size())
                return false;


            Key sourceId = cacheKeys.get(sourceIdIndex);
            DecodeHelper<?> tmp = helper;
            DataCacheKey originalKey = new DataCacheKey(sourceId, tmp.signature);
            File cacheFile = tmp.getDiskCache().get(originalKey);
            this.cacheFile = cacheFile;

            // On a miss the loop goes on to the next key; any loader list left from an earlier key
            // is already used up, so it is skipped.
            if (cacheFile != null) {
                currentKey = sourceId;
                modelLoaders = helper.glideContext.registry.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
        callback.onDataFetcherFailed(currentKey, e, loadData.fetcher, DataSource.DATA_DISK_CACHE);
    }

    @Override
    public void cancel() {
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        // currentKey is passed both as the source key and as the attempted key.
        callback.onDataFetcherReady(currentKey, data, loadData.fetcher, DataSource.DATA_DISK_CACHE, currentKey);
    }

    public DataCacheGenerator(List<Key> cacheKeys,
                               DecodeHelper<?> helper,
                               DataFetcherGenerator.FetcherCallback cb) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        callback = cb;
    }

}
