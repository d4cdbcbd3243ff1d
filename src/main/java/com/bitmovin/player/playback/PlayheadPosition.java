/*
 * Immutable value pairing a source id with a playhead position, with equality and hashing over
 * both fields.
 */
package com.bitmovin.player.playback;

import kotlin.jvm.internal.Intrinsics;


public final class PlayheadPosition {
    private final double position;
    private final String sourceId;

    /**
     * sourceId must be non-null, while position is neither range-checked nor NaN-checked.
     */
    public PlayheadPosition(String sourceId, double position) {
        Intrinsics.checkNotNullParameter(sourceId, "sourceId");
        this.sourceId = sourceId;
        this.position = position;
    }

    public final double getPosition() {
        return this.position;
    }

    public final String getSourceId() {
        return this.sourceId;
    }

    /**
     * Positions are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
     * unlike the == operator.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayheadPosition)) {
            return false;
        }
        PlayheadPosition otherPosition = (PlayheadPosition) other;
        if (Intrinsics.areEqual(this.sourceId, otherPosition.sourceId) && Double.compare(this.position, otherPosition.position) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Folds the 64-bit pattern of position into an int by XOR of its two halves, consistent with
     * the bit-level comparison in equals; for example, 0.0 and -0.0 hash differently.
     */
    @Override
    public int hashCode() {
        int result = this.sourceId.hashCode();
        long positionBits = Double.doubleToLongBits(this.position);
        return (result * 31) + (int) (positionBits ^ (positionBits >>> 32));
    }

    @Override
    public String toString() {
        return "PlayheadPosition(sourceId=" + this.sourceId + ", position=" + this.position + ')';
    }
}
