/*
 * Immutable width and height pair with value equality. equals and hashCode use only width and
 * height, so 1920 by 1080 hashes to 1920 * 31 + 1080 = 60600. The aspect ratio is computed once in
 * the constructor.
 */
package com.bitmovin.player.core2;

public final class Resolution {
    private final double aspectRatio;
    private final int height;
    private final int width;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
        // The cast makes this a floating-point division, so 1920 / 1080 gives about 1.78 rather
        // than 1.
        this.aspectRatio = (double) width / height;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Resolution)) {
            return false;
        }
        Resolution resolution = (Resolution) obj;
        return this.width == resolution.width && this.height == resolution.height;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public int hashCode() {
        return (this.width * 31) + this.height;
    }

    public String toString() {
        return "Resolution(width=" + this.width + ", height=" + this.height + ')';
    }
}
