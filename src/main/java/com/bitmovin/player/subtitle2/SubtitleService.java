package com.bitmovin.player.subtitle2;

import com.bitmovin.player.api.media.subtitle.SubtitleTrack;
import com.bitmovin.player.source.Disposable;

/**
 * The player's subtitle handling, released with the player.
 */
public interface SubtitleService extends Disposable {
    /**
     * The entry that stands for "no subtitles": id and label "off", without URL or language.
     */
    SubtitleTrack NONE = new SubtitleTrack(null, null, "off", "off", false, null);
}
