/*
 * Immutable value pairing an AudioTrack with an AudioQuality, both required to be non-null, with
 * equality, hashing and text form built from exactly those two fields.
 */
package com.bitmovin.player.audio;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import kotlin.jvm.internal.Intrinsics;


/**
 * Selection of audio track and quality.
 */
public final class AudioSelection {

    private final AudioTrack track;

    private final AudioQuality quality;

    public AudioSelection(AudioTrack track, AudioQuality quality) {
        // Both checks run before any field is assigned, so a half-built selection with a null
        // track or quality cannot exist.
        Intrinsics.checkNotNullParameter(track, "track");
        Intrinsics.checkNotNullParameter(quality, "quality");
        this.track = track;
        this.quality = quality;
    }

    public final AudioQuality getQuality() {
        return quality;
    }

    public final AudioTrack getTrack() {
        return track;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AudioSelection)) return false;

        AudioSelection otherAudioSelection = (AudioSelection) other;

        if (!Intrinsics.areEqual(track, otherAudioSelection.track)) return false;
        if (!Intrinsics.areEqual(quality, otherAudioSelection.quality)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Computes 31 * track hash + quality hash, matching equals, which compares the same two
        // fields; for example a track hash of 2 and a quality hash of 5 give 67.
        return quality.hashCode() + track.hashCode() * 31;
    }

    @Override
    public String toString() {
        return "AudioSelection(track=" + track + ", quality=" + quality + ')';
    }
}
