package com.bitmovin.player.audio3;


import com.bitmovin.player.api.media.audio.quality.AudioQuality;


import java.util.List;

import org.jetbrains.annotations.NotNull;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * The AudioQualityProvider is responsible for providing a list of [AudioQuality] objects from a given track group and
 * mapped track info.
 */
public interface AudioQualityProvider {
    /**
     * Returns a list of audio qualities for the given track group.
     *
     * @param trackGroup       The track group to get the audio qualities from.
     * @param mappedTrackInfo  The mapped track info used when filtering the audio qualities.
     */
    @NotNull
    List<AudioQuality> getAudioQualities(@NotNull TrackGroup trackGroup, @NotNull MappingTrackSelector.MappedTrackInfo mappedTrackInfo);
}
