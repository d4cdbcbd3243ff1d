package com.bitmovin.player.licensing;

/**
 * Only domain, key and version have setters. customData keeps its initial null in this class.
 */
public class ConsentRequest {

    @gd.b_2("domain")
    private String domain;

    @gd.b_2("key")
    private String key;

    @gd.b_2("version")
    private String version;

    @gd.b_2("customData")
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
