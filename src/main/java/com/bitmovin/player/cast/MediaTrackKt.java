/*
 * Converts Cast MediaTrack objects into the player's AudioTrack and SubtitleTrack models, building
 * a new object per call. Both use the content id, a label from getLabel, the track id as a decimal
 * string and the language; subtitles also take the content type, and every boolean argument is
 * false.
 */
package com.bitmovin.player.cast;

import com.bitmovin.player.api.media.audio.AudioTrack;
import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.google.android.gms.cast.MediaTrack;

public final class MediaTrackKt {
    public static final AudioTrack toAudioTrack(MediaTrack mediaTrack) {
        String contentId = mediaTrack.getContentId();
        String label = getLabel(mediaTrack);
        // A numeric id of 3 becomes "3"; MediaStatusKt.findActiveTrack parses these strings back
        // with Long.parseLong to compare them with active track ids.
        String valueOf = String.valueOf(mediaTrack.getId());
        String language = mediaTrack.getLanguage();
        return new AudioTrack(contentId, label, valueOf, false, language);
    }

    public static final SubtitleTrack toSubtitleTrack(MediaTrack mediaTrack) {
        String contentId = mediaTrack.getContentId();
        String contentType = mediaTrack.getContentType();
        String label = getLabel(mediaTrack);
        String valueOf = String.valueOf(mediaTrack.getId());
        String language = mediaTrack.getLanguage();
        return new SubtitleTrack(contentId, contentType, label, valueOf, false, language, false);
    }

    // Name, else language, else the numeric track id
    private static final String getLabel(MediaTrack mediaTrack) {
        String name = mediaTrack.getName();
        // Only null falls through, so an empty name is kept as the label.
        if (name == null && (name = mediaTrack.getLanguage()) == null) {
            return String.valueOf(mediaTrack.getId());
        }
        return name;
    }
}
