package com.bitmovin.player.trackselection;

import gb.r0_2;

/**
 * Value key for one track: a group plus the track's position inside that group. Equality and hash
 * both use both fields, so instances work as map or set keys.
 */
final class TrackIdentifier {
    private final r0_2 trackGroup;
    private final int trackIndex;

    public TrackIdentifier(r0_2 trackGroup, int trackIndex) {
        o6.a_2.e(trackGroup, "trackGroup");
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
    }

    public final r0_2 getTrackGroup() {
        return this.trackGroup;
    }

    public final int getTrackIndex() {
        return this.trackIndex;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TrackIdentifier)) {
            return false;
        } else {
            TrackIdentifier that = (TrackIdentifier)other;
            return !o6.a_2.a(this.trackGroup, that.trackGroup) ? false : this.trackIndex == that.trackIndex;
        }
    }

    @Override
    public int hashCode() {
        // For example, a group hash of 10 and index 2 give 10 * 31 + 2 = 312.
        return this.trackGroup.hashCode() * 31 + this.trackIndex;
    }

    @Override
    public String toString() {
        return "TrackIdentifier(trackGroup=" + this.trackGroup + ", trackIndex=" + this.trackIndex + ')';
    }
}
