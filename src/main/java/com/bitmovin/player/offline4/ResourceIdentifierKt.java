package com.bitmovin.player.offline4;

import com.bitmovin.player.api.offline.ResourceIdentifierCallback;

import dc.o_2;

import ve.l_2;

import app.reflect2.k_2;

public final class ResourceIdentifierKt {
    /**
     * Wraps the callback as a function from a data spec to an identifier string.
     */
    public static final l_2<o_2, String> createResolver(ResourceIdentifierCallback resourceIdentifierCallback) {
        return new ResourceIdentifierResolver(resourceIdentifierCallback);
    }


    static final class ResourceIdentifierResolver extends k_2<String> implements l_2<o_2, String> {
        private final ResourceIdentifierCallback callback;

        ResourceIdentifierResolver(ResourceIdentifierCallback callback) {
            super(1);
            this.callback = callback;
        }

        @Override
        public final String invoke(o_2 dataSpec) {
            // the data spec's key, or its uri when no key is set
            String key = dataSpec.i;
            if (key == null) {
                key = dataSpec.a.toString();
            }

            // Nothing is cached, so the callback runs on every call with the chosen key.
            return callback.resolveIdentifier(key);
        }
    }
}
