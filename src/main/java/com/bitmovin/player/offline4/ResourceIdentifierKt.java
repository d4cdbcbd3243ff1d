/*
 * Turns a ResourceIdentifierCallback into a Kotlin one-argument function that maps an ExoPlayer
 * DataSpec to the identifier string returned by the callback.
 */
package com.bitmovin.player.offline4;

import com.bitmovin.player.api.offline.ResourceIdentifierCallback;



import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import com.google.android.exoplayer2.upstream.DataSpec;

public final class ResourceIdentifierKt {
    public static final Function1<DataSpec, String> createResolver(ResourceIdentifierCallback resourceIdentifierCallback) {
        return new ResourceIdentifierResolver(resourceIdentifierCallback);
    }


    /**
     * Extends Kotlin's Lambda base, so it can be passed wherever a Kotlin function type is
     * expected.
     */
    static final class ResourceIdentifierResolver extends Lambda<String> implements Function1<DataSpec, String> {
        private final ResourceIdentifierCallback callback;

        ResourceIdentifierResolver(ResourceIdentifierCallback callback) {
            // The arity 1 passed to Lambda matches the single DataSpec parameter of invoke.
            super(1);
            this.callback = callback;
        }

        @Override
        public final String invoke(DataSpec dataSpec) {
            // the data spec's key, or its uri when no key is set
            String key = dataSpec.key;
            if (key == null) {
                key = dataSpec.uri.toString();
            }

            // The callback's result is returned as is, with no caching, so every invocation calls
            // the callback again.
            return callback.resolveIdentifier(key);
        }
    }
}
