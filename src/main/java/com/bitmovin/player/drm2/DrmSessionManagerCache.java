/*
 * Stores one CachedDrmSessionManager per DrmConfigKey derived from a DrmConfig. putSessionManager
 * prepares a manager and refuses a second one for the same key, while getSessionManager looks a
 * manager up by the same key. releaseAll releases every manager's held sessions and the manager
 * itself, then empties the cache.
 */
package com.bitmovin.player.drm2;

import com.bitmovin.player.api.drm.DrmConfig;
import com.bitmovin.player.core2.UserAgentKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.drm.DrmSessionManager;

public final class DrmSessionManagerCache {

    /**
     * Insertion order means releaseAll releases managers in the order they were added.
     */
    private final Map<DrmConfigKey, CachedDrmSessionManager> sessionManagers = new LinkedHashMap();

    public final DrmSessionManager getSessionManager(DrmConfig drmConfig) {
        Intrinsics.checkNotNullParameter(drmConfig, "drmConfig");
        // Returns null when no manager is stored for the key.
        return this.sessionManagers.get(DrmConfigKeys.fromDrmConfig(drmConfig));
    }

    public final void putSessionManager(DrmConfig drmConfig, CachedDrmSessionManager cachedDrmSessionManager) {
        Intrinsics.checkNotNullParameter(drmConfig, "drmConfig");
        Intrinsics.checkNotNullParameter(cachedDrmSessionManager, "drmSessionManager");
        CachedDrmSessionManager existingSessionManager = this.sessionManagers.get(DrmConfigKeys.fromDrmConfig(drmConfig));
        if (existingSessionManager != null) {
            // DefaultDrmSessionManagerProvider looks up the key before calling put, so this only
            // fires if that check is skipped.
            throw new IllegalStateException("drm session manager already present for this config.");
        }
        // Prepared before being stored; CachedDrmSessionManager.releaseSessions later balances
        // this with release().
        cachedDrmSessionManager.prepare();
        this.sessionManagers.put(DrmConfigKeys.fromDrmConfig(drmConfig), cachedDrmSessionManager);
    }

    public final void releaseAll() {
        // No managers can exist below SDK 18, because the provider throws before creating one.
        if (UserAgentKt.getSdkVersion() < 18) {
            return;
        }
        Iterator<CachedDrmSessionManager> it = this.sessionManagers.values().iterator();
        while (it.hasNext()) {
            it.next().releaseSessions();
        }
        this.sessionManagers.clear();
    }
}
