/*
 * Declares the player-facing API. It offers queries for time, duration, time shift, frame
 * statistics, qualities and playing, paused, stalled, live or ad state, and commands for playback,
 * seeking, time shifting, speed, bitrate limits, ads, preload and reload. It also provides access
 * to the buffer, low-latency, VR and playlist sub-APIs and the active source.
 */
package com.bitmovin.player.source;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.playlist2.Playlist2;

/**
 * Extends Disposable, so holders release an implementation through dispose.
 */
public interface PlayerApi extends Disposable {
    double getCurrentTime();

    float getCurrentVideoFrameRate();

    int getDroppedVideoFrames();

    double getDuration();

    double getMaxTimeShift();

    float getPlaybackSpeed();

    double getPlaybackTimeOffsetToAbsoluteTime();

    double getPlaybackTimeOffsetToRelativeTime();

    double getTimeShift();

    boolean isAd();

    boolean isLive();

    boolean isPaused();

    boolean isPlaying();

    boolean isStalled();

    void seek(double targetTime);

    void setMaxSelectableVideoBitrate(int v);

    void setPlaybackSpeed(float playbackSpeed);

    void skipAd();

    void timeShift(double targetTime);

    AudioQuality getAudioQuality();

    Playlist2 getPlaylist();

    BufferApi getBufferApi();

    PlayerSource getActiveSource();

    LowLatencyApi getLowLatencyApi();

    VideoQuality getVideoQuality();

    VrApi getVrApi();

    void pause();

    void play();

    void preload();

    void scheduleAd(AdItem adItem);

    void reload();
}
