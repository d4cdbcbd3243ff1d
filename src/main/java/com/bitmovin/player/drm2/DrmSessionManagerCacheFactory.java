/*
 * Injection provider whose get() and newCache create a new, empty DrmSessionManagerCache on each
 * call. The factory itself is a single instance, created when InstanceHolder is first used.
 */
package com.bitmovin.player.drm2;

import javax.inject.Provider;

public final class DrmSessionManagerCacheFactory implements Provider {

    public static final class InstanceHolder {
        private static final DrmSessionManagerCacheFactory INSTANCE = new DrmSessionManagerCacheFactory();

        public static DrmSessionManagerCacheFactory getInstance() {
            return INSTANCE;
        }
    }

    public static DrmSessionManagerCacheFactory getInstance() {
        return InstanceHolder.getInstance();
    }

    public static DrmSessionManagerCache newCache() {
        return new DrmSessionManagerCache();
    }

    @Override
    public DrmSessionManagerCache get() {
        return newCache();
    }
}
