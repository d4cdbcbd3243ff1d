package com.bitmovin.player.source;

import java.net.URL;
import java.util.Map;
import app.collections.n_2;
import kotlin.coroutines.Continuation;

public interface ManifestFetcher {

    public static final class ManifestFetcherDefaults {
        // Bit 4 of the mask selects the default headers, bit 16 the default timeout.
        public static Object fetchManifest(ManifestFetcher manifestFetcher, URL url, ManifestRequest manifestRequest, Map map, String str, Long l, Continuation continuation, int i, Object obj) {
            // Any non-null obj throws instead of applying defaults.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: post");
            }
            // Example: i = 20 sets both bits (4 + 16), so the map is replaced and the timeout
            // becomes 30000; i = 4 replaces only the map and passes l through unchanged, even when
            // it is null.
            return manifestFetcher.fetchManifest(url, manifestRequest, (i & 4) != 0 ? n_2.f : map, str, (i & 16) != 0 ? Long.valueOf(30000L) : l, continuation);
        }
    }

    Object fetchManifest(URL url, ManifestRequest manifestRequest, Map<String, String> map, String str, Long l, Continuation<? super ManifestResponse> continuation);
}
