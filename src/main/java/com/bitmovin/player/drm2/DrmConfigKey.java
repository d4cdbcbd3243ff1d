package com.bitmovin.player.drm2;

import java.util.UUID;

/**
 * Cache key: two keys are equal only when uuid, licenseUrl and the keep-alive flag all match, and
 * two null licenseUrls are equal.
 */
final class DrmConfigKey {

    private final UUID uuid;

    private final String licenseUrl;

    private final boolean shouldKeepDrmSessionsAlive;

    /**
     * hashCode dereferences uuid, so uuid must not be null. licenseUrl may be null.
     */
    public DrmConfigKey(UUID uuid, String licenseUrl, boolean shouldKeepDrmSessionsAlive) {
        o6.a_2.e(uuid, "uuid");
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
        if (!o6.a_2.a(this.uuid, drmConfigKey.uuid)) {
            return false;
        }
        if (o6.a_2.a(this.licenseUrl, drmConfigKey.licenseUrl)) {
            return this.shouldKeepDrmSessionsAlive == drmConfigKey.shouldKeepDrmSessionsAlive;
        }
        return false;
    }

    /**
     * The hash is (uuidHash * 31 + urlHash) * 31 + flag. With a null URL and the flag set, that is
     * uuid.hashCode() * 961 + 1.
     */
    public int hashCode() {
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
