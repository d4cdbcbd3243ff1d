/*
 * Immutable value pairing the subtitle tracks that were side-loaded with those found in the
 * manifest, as returned by SubtitleTrackTranslator. It follows value-class conventions. Equality
 * and the hash code combine both lists. component1 and component2 allow destructuring in
 * declaration order. toString names both lists.
 */
package com.bitmovin.player.subtitle2;

import com.bitmovin.player.api.media.subtitle.SubtitleTrack;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TranslatedSubtitleTracks {
    private final List<SubtitleTrack> sideLoadedTracks;
    private final List<SubtitleTrack> manifestTracks;

    public TranslatedSubtitleTracks(List<? extends SubtitleTrack> sideLoadedSubtitleTracks, List<? extends SubtitleTrack> manifestSubtitleTracks) {
        // Null lists are rejected here, while an empty list is accepted for either group.
        Intrinsics.checkNotNullParameter(sideLoadedSubtitleTracks, "sideLoadedSubtitleTracks");
        Intrinsics.checkNotNullParameter(manifestSubtitleTracks, "manifestSubtitleTracks");
        // The cast only changes the static type, so the caller's list objects are stored as they
        // are and later changes to them show through.
        this.sideLoadedTracks = (List<SubtitleTrack>) sideLoadedSubtitleTracks;
        this.manifestTracks = (List<SubtitleTrack>) manifestSubtitleTracks;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TranslatedSubtitleTracks)) {
            return false;
        }
        TranslatedSubtitleTracks translatedSubtitleTracks = (TranslatedSubtitleTracks) obj;
        // Relies on list equality, so track order matters as well as each track's own equals.
        return Intrinsics.areEqual(this.sideLoadedTracks, translatedSubtitleTracks.sideLoadedTracks) && Intrinsics.areEqual(this.manifestTracks, translatedSubtitleTracks.manifestTracks);
    }

    /**
     * Destructuring order: side-loaded tracks first, manifest tracks second.
     */
    public final List<SubtitleTrack> component1() {
        return this.sideLoadedTracks;
    }

    public final List<SubtitleTrack> component2() {
        return this.manifestTracks;
    }

    public final List<SubtitleTrack> getManifestTracks() {
        return this.manifestTracks;
    }

    public final List<SubtitleTrack> getSideLoadedTracks() {
        return this.sideLoadedTracks;
    }

    @Override
    public int hashCode() {
        // Example: list hashes 3 and 5 give 3 * 31 + 5 = 98, while swapped they give 5 * 31 + 3 =
        // 158.
        return (this.sideLoadedTracks.hashCode() * 31) + this.manifestTracks.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("TranslatedSubtitleTracks(sideLoadedSubtitleTracks=");
        builder.append(this.sideLoadedTracks);
        builder.append(", manifestSubtitleTracks=");
        builder.append(this.manifestTracks);
        builder.append(')');
        return builder.toString();
    }
}
