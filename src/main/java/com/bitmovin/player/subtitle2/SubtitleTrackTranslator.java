/*
 * Turns ExoPlayer track groups into side-loaded and manifest subtitle track lists.
 */
package com.bitmovin.player.subtitle2;


import java.util.List;
import com.google.android.exoplayer2.Tracks;

public interface SubtitleTrackTranslator {
    TranslatedSubtitleTracks translate(List<Tracks.Group> trackGroups);
}
