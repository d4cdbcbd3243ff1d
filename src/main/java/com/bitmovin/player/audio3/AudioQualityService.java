package com.bitmovin.player.audio3;

import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.source.Disposable;

/**
 * Gives the audio quality being played, beside the selection it implements.
 */
public interface AudioQualityService extends Disposable {
    /**
     * Placeholder entry with id and label "auto". Bitrate is -1 and codec is null.
     */
    AudioQuality AUTO_QUALITY = new AudioQuality("auto", "auto", -1, null);

    AudioQuality getPlaybackAudioData();
}
