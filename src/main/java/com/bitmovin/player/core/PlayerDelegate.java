/*
 * Declares the player operations that are delegated: audio and video quality, frame statistics,
 * low latency and VR access, and live time-shift limits and offsets. It also covers playback
 * state, speed, duration and position, and controls to play, pause, seek, time-shift, skip the
 * current ad and schedule new ones.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.video.quality.VideoQuality;

public interface PlayerDelegate {

  AudioQuality getPlaybackAudioData();

  VideoQuality getPlaybackVideoData();

  int getDroppedVideoFrames();

  float getCurrentVideoFrameRate();

  LowLatencyApi getLowLatency();

  com.bitmovin.player.api.vr.VrApi getVrApi();

  double getMaxTimeShift();

  double getTimeShift();

  double getPlaybackTimeOffsetToAbsoluteTime();

  double getPlaybackTimeOffsetToRelativeTime();

  boolean isLive();

  float getPlaybackSpeed();

  void timeShift(double relativeTimeShift);

  boolean isPaused();

  void pause();

  boolean isPlaying();

  void play();

  void skipAd();

  boolean isAd();

  boolean isStalled();

  double getDuration();

  double getCurrentTime();

  void seek(double time);

  void scheduleAd(AdItem adItem);
}
