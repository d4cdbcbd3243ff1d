package com.bitmovin.player.audio2;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;

import da.o1_2;

import java.util.List;
import java.util.Map;

/**
 * Interface for all the components that are responsible to map track group infos to audio tracks
 */
public interface AudioTrackMapper {

    /**
     * Maps a list of track group infos into audio tracks
     * @param trackGroupInfos list of track groups
     * @return map of AudioTrack its available qualities
     */
    Map<AudioTrack, List<AudioQuality>> mapAudioTracks(List<o1_2.a_2> trackGroupInfos,
                                                       bc.k_2.a_2 mappedTrackInfo, String selectedTrackId);
}
