/*
 * Describes one tiled image sheet: the pixel size of each tile, a grid layout, and the time each
 * tile covers. ThumbnailParserKt.parseImageTileInfo builds it, and createThumbnails walks the
 * grid, advancing the start time by duration for each tile. Equality and hashing cover all three
 * fields.
 */
package com.bitmovin.player.thumbnail;


import com.bitmovin.player.core2.Resolution;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;



final class ImageTile {
    private final double duration;
    /**
     * The first value is the column count and the second the row count, read from a LAYOUT value
     * such as "4x3". createThumbnails loops rows over the second value and columns over the first.
     */
    private final Pair<Integer, Integer> layout;
    private final Resolution resolution;

    public ImageTile(Resolution resolution, Pair<Integer, Integer> layout, double duration) {
        Intrinsics.checkNotNullParameter(resolution, "resolution");
        Intrinsics.checkNotNullParameter(layout, "layout");
        this.resolution = resolution;
        this.layout = layout;
        this.duration = duration;
    }

    public final double getDuration() {
        return this.duration;
    }

    public final Pair<Integer, Integer> getLayout() {
        return this.layout;
    }

    public final Resolution getResolution() {
        return this.resolution;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageTile)) {
            return false;
        }
        ImageTile imageTile = (ImageTile) obj;
        if (!Intrinsics.areEqual(this.resolution, imageTile.resolution)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.layout, imageTile.layout)) {
            return false;
        }
        // Boxing makes the comparison follow Double.equals, so NaN equals NaN and 0.0 differs from
        // -0.0.
        if (!Intrinsics.areEqual(Double.valueOf(this.duration), Double.valueOf(imageTile.duration))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds resolution, then layout, then the duration bits in the same way Double.hashCode
        // does, which keeps the hash consistent with equals.
        int hashCode = this.layout.hashCode() + (this.resolution.hashCode() * 31);
        long doubleToLongBits = Double.doubleToLongBits(this.duration);
        return (hashCode * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)));
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("ImageTile(resolution=");
        builder.append(this.resolution);
        builder.append(", layout=");
        builder.append(this.layout);
        builder.append(", duration=");
        return StringBuilderUtilsKt.appendToString(builder, this.duration, ')');
    }
}
