/*
 * Value key for cached DRM session managers. Two keys are equal only when the UUID, the license
 * URL and the keep-alive flag all match, and hashCode combines the same three fields.
 */
package com.bitmovin.player.drm2;

import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

final class DrmConfigKey {

    /**
     * Required; the constructor rejects null.
     */
    private final UUID uuid;

    /**
     * May be null: two null URLs count as equal, and a null URL hashes as 0.
     */
    private final String licenseUrl;

    private final boolean shouldKeepDrmSessionsAlive;

    public DrmConfigKey(UUID uuid, String licenseUrl, boolean shouldKeepDrmSessionsAlive) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        this.uuid = uuid;
        this.licenseUrl = licenseUrl;
        this.shouldKeepDrmSessionsAlive = shouldKeepDrmSessionsAlive;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrmConfigKey)) {
            return false;
        }
        DrmConfigKey drmConfigKey = (DrmConfigKey) obj;
        // The UUID is compared first, so keys for different schemes differ whatever their URLs.
        if (!Intrinsics.areEqual(this.uuid, drmConfigKey.uuid)) {
            return false;
        }
        if (Intrinsics.areEqual(this.licenseUrl, drmConfigKey.licenseUrl)) {
            return this.shouldKeepDrmSessionsAlive == drmConfigKey.shouldKeepDrmSessionsAlive;
        }
        return false;
    }

    public int hashCode() {
        // Hash = (uuidHash*31 + urlHash)*31 + flag. For example, uuid hash 1, null URL and flag
        // true give (31+0)*31+1 = 962.
        int uuidHash = this.uuid.hashCode() * 31;
        String str = this.licenseUrl;
        int combinedHash = (uuidHash + (str == null ? 0 : str.hashCode())) * 31;
        int keepAliveHash = this.shouldKeepDrmSessionsAlive ? 1 : 0;
        return combinedHash + keepAliveHash;
    }

    public String toString() {
        return new StringBuilder().append("DrmConfigKey(uuid=").append(this.uuid).append(", licenseUrl=").append((Object) this.licenseUrl).append(", shouldKeepDrmSessionsAlive=").append(this.shouldKeepDrmSessionsAlive).append(')').toString();
    }
}
