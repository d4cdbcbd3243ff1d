// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore;

import com.adobe.mediacore.metadata.Metadata;

/** A media URL, its type, and the metadata (ads, analytics) that travels with it. */
public class MediaResource {
    public enum Type { HLS }

    private final String mUrl;
    private final Type mType;
    private final Metadata mMetadata;

    public MediaResource(String url, Type type, Metadata metadata) {
        mUrl = url;
        mType = type;
        mMetadata = metadata;
    }

    public static MediaResource createFromUrl(String url, Metadata metadata) {
        return new MediaResource(url, Type.HLS, metadata);
    }

    public String getUrl() { return mUrl; }
    public Metadata getMetadata() { return mMetadata; }
}
