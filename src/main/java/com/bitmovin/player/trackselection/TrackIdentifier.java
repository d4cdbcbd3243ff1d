/*
 * Pairs an ExoPlayer track group with the index of one track inside it. A lookup can return both
 * at once, and the pair can then become a single-track selection override. Equality and hashing
 * both use the group and the index.
 */
package com.bitmovin.player.trackselection;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.source.TrackGroup;

final class TrackIdentifier {
    private final TrackGroup trackGroup;
    private final int trackIndex;

    public TrackIdentifier(TrackGroup trackGroup, int trackIndex) {
        Intrinsics.checkNotNullParameter(trackGroup, "trackGroup");
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
    }

    public final TrackGroup getTrackGroup() {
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
            return !Intrinsics.areEqual(this.trackGroup, that.trackGroup) ? false : this.trackIndex == that.trackIndex;
        }
    }

    @Override
    public int hashCode() {
        // Folds the group's hash and the index together with the usual multiply-by-31 scheme,
        // which agrees with equals because both compare the same two fields.
        return this.trackGroup.hashCode() * 31 + this.trackIndex;
    }

    @Override
    public String toString() {
        return "TrackIdentifier(trackGroup=" + this.trackGroup + ", trackIndex=" + this.trackIndex + ')';
    }
}
