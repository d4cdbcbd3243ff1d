/*
 * Immutable pair of an integer level and a mute flag. It has value equality and hashing, and copy
 * builds a new instance instead of changing this one.
 */
package com.bitmovin.player.common;

public final class Volume {
    private final boolean isMuted;
    private final int value;

    public Volume(int value, boolean isMuted) {
        this.value = value;
        this.isMuted = isMuted;
    }

    public final int getValue() {
        return this.value;
    }

    public final boolean isMuted() {
        return this.isMuted;
    }

    /**
     * Default-argument bridge for copy. Bit 1 of mask keeps this volume's value and bit 2 keeps
     * its mute flag. For example, mask 1 with isMuted true on Volume(5,false) gives
     * Volume(5,true). The marker is never read.
     */
    public static Volume copy$default(Volume volume, int value, boolean isMuted, int mask, Object marker) {
        if ((mask & 1) != 0) {
            value = volume.value;
        }
        if ((mask & 2) != 0) {
            isMuted = volume.isMuted;
        }
        return volume.copy(value, isMuted);
    }

    public final Volume copy(int value, boolean isMuted) {
        return new Volume(value, isMuted);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Volume)) {
            return false;
        }
        Volume volume = (Volume) other;
        if (this.value != volume.value) {
            return false;
        }
        return this.isMuted == volume.isMuted;
    }

    @Override
    public int hashCode() {
        // Hash is value*31 plus 1 when muted, so Volume(2,true) hashes to 63 and Volume(2,false)
        // to 62. This matches equals, which compares both fields.
        int result = this.value * 31;
        boolean muted = this.isMuted;
        int mutedHash = 0;
        if (muted) {
            mutedHash = 1;
        }
        return result + mutedHash;
    }

    @Override
    public String toString() {
        return "Volume(value=" + this.value + ", isMuted=" + this.isMuted + ')';
    }
}
