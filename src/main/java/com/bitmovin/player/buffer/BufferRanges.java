/*
 * Holds a video and an audio TimeRange as one value, with equality, hashing and text form all
 * derived from both ranges.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.api.TimeRange;

import java.util.Objects;

final class BufferRanges {
    private final TimeRange audio;
    private final TimeRange video;

    /**
     * Takes video first and audio second, the reverse of the field order, so callers must pass the
     * arguments in that order.
     */
    public BufferRanges(TimeRange video, TimeRange audio) {
        this.video = video;
        this.audio = audio;
    }

    public final TimeRange getAudio() {
        return this.audio;
    }

    public final TimeRange getVideo() {
        return this.video;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BufferRanges)) {
            return false;
        }
        BufferRanges other = (BufferRanges) obj;
        if (!Objects.equals(video, other.video)) {
            return false;
        }
        return Objects.equals(audio, other.audio);
    }

    @Override
    public int hashCode() {
        // Weights the video hash by 31 and adds the audio hash; for example video hash 3 and audio
        // hash 2 give 93 + 2 = 95.
        return audio.hashCode() + (video.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BufferRanges(video=");
        sb.append(video);
        sb.append(", audio=");
        sb.append(audio);
        sb.append(')');
        return sb.toString();
    }
}
