package com.bitmovin.player.session;

import gd.b_2;
import o6.Intrinsics;

public final class LicenseKey {

    @b_2("domain")
    private final String domain;

    @b_2("key")
    private final String key;

    @b_2("platform")
    private final String platform;

    @b_2("timestamp")
    private final Long timestamp;

    @b_2("type")
    private final String type;

    @b_2("version")
    private final String version;
    /**
     * Marked transient, so this field is left out when the object is serialized.
     */
    private final transient boolean enabled;

    /**
     * The version, domain, key and platform arguments must not be null. The timestamp may be null.
     */
    public LicenseKey(String version, String domain, String key, Long timestamp, String platform, boolean enabled) {
        Intrinsics.checkNotNullParameter(version, "version");
        Intrinsics.checkNotNullParameter(domain, "domain");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(platform, "platform");
        this.version = version;
        this.domain = domain;
        this.key = key;
        this.timestamp = timestamp;
        this.platform = platform;
        this.enabled = enabled;
        // The type is always "android", and no constructor parameter can change it.
        this.type = "android";
    }

    public final String getDomain() {
        return this.domain;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final Long getTimestamp() {
        return this.timestamp;
    }

    public final String getVersion() {
        return this.version;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
