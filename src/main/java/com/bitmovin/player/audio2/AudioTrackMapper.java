package com.bitmovin.player.audio2;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;


import java.util.List;
import java.util.Map;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * Interface for all the components that are responsible to map track group infos to audio tracks
 */
public interface AudioTrackMapper {

    /**
     * Maps a list of track group infos into audio tracks
     * @param trackGroupInfos list of track groups
     * @return map of AudioTrack its available qualities
     */
    Map<AudioTrack, List<AudioQuality>> mapAudioTracks(List<Tracks.Group> trackGroupInfos,
                                                       MappingTrackSelector.MappedTrackInfo mappedTrackInfo, String selectedTrackId);
}
