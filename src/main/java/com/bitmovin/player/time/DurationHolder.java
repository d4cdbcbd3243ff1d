/*
 * Immutable pair of a duration in double form and a live flag, with value-based equality, a
 * matching hash and a readable toString.
 */
package com.bitmovin.player.time;

import kotlin.jvm.internal.Intrinsics;

final class DurationHolder {
    private final double duration;
    private final boolean live;
    public DurationHolder(double duration, boolean live) {
        this.duration = duration;
        this.live = live;
    }

    public final double getDuration() {
        return this.duration;
    }

    public final boolean isLive() {
        return this.live;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            z = true;
        } else {
            if (!(obj instanceof DurationHolder)) {
                z = false;
            } else {
                DurationHolder other = (DurationHolder) obj;
                // The duration comparison goes through Intrinsics.areEqual. Keep it consistent with hashCode,
                // which uses the raw double bits.
                if (!Intrinsics.areEqual(Double.valueOf(this.duration), Double.valueOf(other.duration))) {
                    z = false;
                } else {
                    // Equal only when the boxed durations are equal and the live flags match;
                    // under Double.equals, NaN equals NaN but 0.0 and -0.0 differ.
                    if (this.live != other.live) {
                        z = false;
                    } else {
                        z = true;
                    }
                }
            }
        }
        return z;
    }

    @Override
    public int hashCode() {
        long durationBits = Double.doubleToLongBits(this.duration);
        int liveHash = this.live ? 1 : 0;
        // Folds the 64 duration bits into 32 by XOR of the two halves, scales by 31 and adds 1
        // when live: duration 0.0 gives 1 when live and 0 when not.
        return (int) (durationBits ^ durationBits >>> 32) * 31 + liveHash;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("DurationHolder(duration=");
        stringBuilder.append(this.duration);
        stringBuilder.append(", isLive=");
        stringBuilder.append(this.live);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
