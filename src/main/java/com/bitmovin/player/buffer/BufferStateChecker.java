/*
 * Decides whether the upcoming source has buffered enough ahead of playback, by reading its
 * forward audio and video buffer levels through the SourceProvider.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.buffer.BufferLevel;
import com.bitmovin.player.api.buffer.BufferType;
import com.bitmovin.player.api.media.MediaType;
import com.bitmovin.player.source.PlayerSource;
import com.bitmovin.player.source.SourceProvider;

public final class BufferStateChecker {
    private final SourceProvider sourceProvider;

    public BufferStateChecker(SourceProvider sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public final boolean isEnoughBuffered() {
        PlayerSource nextSource = sourceProvider.getNextSource();
        if (nextSource == null) {
            return false;
        }
        BufferLevel audioBufferedAmountSeconds = nextSource.getBufferLevel(BufferType.ForwardDuration, MediaType.Audio);
        BufferLevel videoBufferedAmountSeconds = nextSource.getBufferLevel(BufferType.ForwardDuration, MediaType.Video);
        // The smaller of the two levels must exceed 0.5, so the weaker track decides: audio 0.8
        // and video 0.4 give 0.4 and false, and exactly 0.5 also gives false.
        return Math.min(audioBufferedAmountSeconds.getLevel(), videoBufferedAmountSeconds.getLevel()) > 0.5d;
    }
}
