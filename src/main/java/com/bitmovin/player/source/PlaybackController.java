/*
 * Declares the playback controls: reading the video quality index, speed and live status, play and
 * pause, seeking by time, source or mode, time-shifting, setting speed and volume, and reset.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.SeekMode;

public interface PlaybackController extends Disposable {
    int getVideoQualityIndex();

    float getPlaybackSpeed();

    boolean isLive();

    void pause();

    void play();

    void seek(double targetTime);

    void seekToTime(double targetTime, boolean forceSeek);

    void seekSource(PlayerSource source, double targetTime);

    void seekWithMode(SeekMode seekMode);

    void setPlaybackSpeed(float speed);

    void setVolume(float volume);

    void timeShift(double targetTime);

    void timeShiftTo(double targetTime, boolean forceTimeShift);

    void reset();
}
