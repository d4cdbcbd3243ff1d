/*
 * Immutable value describing a license key, written out with Gson under the annotated field names.
 * The constructor rejects null version, domain, key and platform, accepts a null timestamp, and
 * fixes type to "android". The enabled flag is transient, so Gson leaves it out of the JSON and it
 * is read only through isEnabled.
 */
package com.bitmovin.player.session;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;


public final class LicenseKey {

    @SerializedName("domain")
    private final String domain;

    @SerializedName("key")
    private final String key;

    @SerializedName("platform")
    private final String platform;

    @SerializedName("timestamp")
    private final Long timestamp;

    @SerializedName("type")
    private final String type;

    @SerializedName("version")
    private final String version;
    /**
     * Marked transient so that serialized output never carries this flag.
     */
    private final transient boolean enabled;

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
        // Always "android" whatever the caller passes, and no getter exposes it.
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
