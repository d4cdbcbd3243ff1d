/*
 * Holds one parsed image stream entry: its URI, bandwidth, codec list, resolution, and an optional
 * name and language. ImageStreamParserKt.parseImageStreamInfo creates it, and only the resolution
 * and URI have getters. Equality and hashing cover all six fields, so two entries built from the
 * same attributes compare and hash the same.
 */
package com.bitmovin.player.thumbnail;


import com.bitmovin.player.core2.Resolution;




import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ImageStreamInfo {
    private final int bandwidth;
    private final List<String> codecs;
    private final String language;
    private final String name;
    private final Resolution resolution;
    private final String uri;

    /**
     * uri, codecs and resolution are checked for null here. name and language may be null because
     * they come from optional NAME and LANGUAGE attributes. The codecs list is stored exactly as
     * passed in.
     */
    public ImageStreamInfo(String uri, int bandwidth, List<String> codecs, Resolution resolution, String name, String language) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(codecs, "codecs");
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        this.uri = uri;
        this.bandwidth = bandwidth;
        this.codecs = codecs;
        this.resolution = resolution;
        this.name = name;
        this.language = language;
    }

    public final Resolution getResolution() {
        return this.resolution;
    }

    public final String getUri() {
        return this.uri;
    }

    /**
     * Every one of the six fields must match. A null name or language equals only another null.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageStreamInfo)) {
            return false;
        }
        ImageStreamInfo imageStreamInfo = (ImageStreamInfo) obj;
        if (!Intrinsics.areEqual(this.uri, imageStreamInfo.uri)) {
            return false;
        }
        if (this.bandwidth != imageStreamInfo.bandwidth) {
            return false;
        }
        if (!Intrinsics.areEqual(this.codecs, imageStreamInfo.codecs)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resolution, imageStreamInfo.resolution)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, imageStreamInfo.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, imageStreamInfo.language)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order equals checks them, so equal
        // objects give equal hashes.
        int combined = (((this.uri.hashCode() * 31) + this.bandwidth) * 31 + this.codecs.hashCode()) * 31 + this.resolution.hashCode();
        String str = this.name;
        int i = 0;
        int hashCode = (combined * 31) + (str == null ? 0 : str.hashCode());
        String str2 = this.language;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return (hashCode * 31) + i;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("ImageStreamInfo(uri=");
        builder.append(this.uri);
        builder.append(", bandwidth=");
        builder.append(this.bandwidth);
        builder.append(", codecs=");
        builder.append(this.codecs);
        builder.append(", resolution=");
        builder.append(this.resolution);
        builder.append(", name=");
        builder.append((Object) this.name);
        builder.append(", language=");
        return builder.append(this.language).append(')').toString();
    }
}
