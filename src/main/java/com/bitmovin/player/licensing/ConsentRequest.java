/*
 * Gson-mapped request body with domain, key, version and customData JSON names; customData has no
 * setter in this class.
 */
package com.bitmovin.player.licensing;

import com.google.gson.annotations.SerializedName;

public class ConsentRequest {

    @SerializedName("domain")
    private String domain;

    @SerializedName("key")
    private String key;

    @SerializedName("version")
    private String version;

    @SerializedName("customData")
    private String customData;

    public void setDomain(String str) {
        this.domain = str;
    }

    public void setKey(String str) {
        this.key = str;
    }

    public void setVersion(String str) {
        this.version = str;
    }
}
