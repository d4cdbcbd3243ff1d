package com.bitmovin.player.subtitle2;

import da.o1_2;

import java.util.List;

/**
 * Turns track groups into the side-loaded and manifest subtitle track lists.
 */
public interface SubtitleTrackTranslator {
    TranslatedSubtitleTracks translate(List<o1_2.a_2> trackGroups);
}
