/*
 * Holds one entry of an image media playlist: its start time and duration, a gap flag, the image
 * URI, and an optional ImageTile. ThumbnailParserKt.createThumbnails reads it. A gap yields no
 * thumbnails, a segment with a tile yields one thumbnail per grid cell up to the duration, and any
 * other segment yields one thumbnail spanning it. Equality and hashing cover all five fields.
 */
package com.bitmovin.player.thumbnail;



import kotlin.jvm.internal.Intrinsics;

final class Segment {
    private final double duration;
    private final boolean isGap;
    private final double startTime;
    private final ImageTile tile;
    private final String uri;

    /**
     * Only uri is checked for null. tile may be null, and createThumbnails then uses the
     * resolution passed in by its caller.
     */
    public Segment(double startTime, double duration, boolean isGap, String uri, ImageTile tile) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.startTime = startTime;
        this.duration = duration;
        this.isGap = isGap;
        this.uri = uri;
        this.tile = tile;
    }

    public final double getDuration() {
        return this.duration;
    }

    public final double getStartTime() {
        return this.startTime;
    }

    public final ImageTile getTile() {
        return this.tile;
    }

    public final String getUri() {
        return this.uri;
    }

    public final boolean isGap() {
        return this.isGap;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Segment)) {
            return false;
        }
        Segment segment = (Segment) obj;
        // Boxed comparison follows Double.equals, so NaN start times match each other and 0.0
        // differs from -0.0.
        if (!Intrinsics.areEqual(Double.valueOf(this.startTime), Double.valueOf(segment.startTime))) {
            return false;
        }
        if (!Intrinsics.areEqual(Double.valueOf(this.duration), Double.valueOf(segment.duration))) {
            return false;
        }
        if (this.isGap != segment.isGap) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uri, segment.uri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tile, segment.tile)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(this.startTime);
        long doubleToLongBits2 = Double.doubleToLongBits(this.duration);
        int i = 0;
        boolean gap = this.isGap;
        // Folds startTime bits, duration bits, the gap flag as 1 or 0, and the uri, each times 31,
        // then adds the tile's hash, which is 0 when there is no tile.
        int combined = ((((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)) * 31 + (int) (doubleToLongBits2 ^ (doubleToLongBits2 >>> 32))) * 31 + (gap ? 1 : 0)) * 31 + this.uri.hashCode()) * 31;
        ImageTile imageTile = this.tile;
        if (imageTile != null) {
            i = imageTile.hashCode();
        }
        return combined + i;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("Segment(startTime=");
        builder.append(this.startTime);
        builder.append(", duration=");
        builder.append(this.duration);
        builder.append(", isGap=");
        builder.append(this.isGap);
        builder.append(", uri=");
        builder.append(this.uri);
        builder.append(", tile=");
        builder.append(this.tile);
        builder.append(')');
        return builder.toString();
    }
}
