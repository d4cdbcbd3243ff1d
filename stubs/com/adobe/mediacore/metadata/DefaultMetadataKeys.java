// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore.metadata;

public enum DefaultMetadataKeys {
    AUDITUDE_METADATA_KEY("auditude"),
    JSON_METADATA_KEY("json"),
    TIME_RANGES_METADATA_KEY("time_ranges"),
    VIDEO_ANALYTICS_METADATA_KEY("video_analytics");

    private final String mValue;

    DefaultMetadataKeys(String value) { mValue = value; }

    public String getValue() { return mValue; }
}
