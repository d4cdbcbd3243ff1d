/*
 * Contract for a step that finds and starts a data fetch: startNext returns whether a fetch was
 * started, cancel stops one in progress, and FetcherCallback receives the data, a failure or a
 * request to reschedule.
 */
package app.image.engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import app.cache.key.Key;

public interface DataFetcherGenerator {

    boolean startNext();

    void cancel();

    interface FetcherCallback {

        void onDataFetcherFailed(Key attemptedKey, Exception e, DataFetcher<?> fetcher,
                                 DataSource dataSource);

        void onDataFetcherReady(Key sourceKey, Object data, DataFetcher<?> fetcher, DataSource dataSource,
                                Key attemptedKey);

        void reschedule();
    }
}
