// Stand-in for Adobe Primetime's video engine (mediacore, no registry serves it): only the members this program calls.
package com.adobe.mediacore;

import android.view.View;

import com.adobe.mediacore.qos.LoadInfo;
import com.adobe.mediacore.metadata.TimedMetadata;
import com.adobe.mediacore.timeline.Timeline;
import com.adobe.mediacore.timeline.TimelineMarker;
import com.adobe.mediacore.timeline.advertising.Ad;
import com.adobe.mediacore.timeline.advertising.AdBreak;
import com.adobe.mediacore.timeline.advertising.AdClick;
import com.adobe.mediacore.utils.TimeRange;

public interface MediaPlayer {
    enum PlayerState { IDLE, INITIALIZED, PREPARING, PREPARED, READY, PLAYING, PAUSED, SUSPENDED, COMPLETE, RELEASED, ERROR }

    enum Event { PLAYBACK, QOS, AD_PLAYBACK }

    enum Visibility { VISIBLE, INVISIBLE }

    interface EventListener {}

    interface PlaybackEventListener extends EventListener {
        void onTimelineUpdated();
        void onUpdated();
        void onTimedMetadata(TimedMetadata timedMetadata);
        void onStateChanged(PlayerState state, MediaPlayerNotification notification);
        void onSizeAvailable(long height, long width);
        void onRatePlaying(float rate);
        void onRateSelected(float rate);
        void onProfileChanged(long bitRate, long time);
        void onReplaceMediaPlayerItem();
        void onPrepared();
        void onPlayStart();
        void onPlayComplete();
    }

    interface QOSEventListener extends EventListener {
        void onSeekStart();
        void onSeekComplete(long position);
        void onBufferStart();
        void onBufferComplete();
        void onLoadInfo(LoadInfo loadInfo);
        void onOperationFailed(MediaPlayerNotification.Warning warning);
    }

    interface AdPlaybackEventListener extends EventListener {
        void onAdBreakStart(AdBreak adBreak);
        void onAdStart(AdBreak adBreak, Ad ad);
        void onAdBreakSkipped(AdBreak adBreak);
        void onAdProgress(AdBreak adBreak, Ad ad, int percentage);
        void onAdBreakComplete(AdBreak adBreak);
        void onAdComplete(AdBreak adBreak, Ad ad);
        void onAdClick(AdBreak adBreak, Ad ad, AdClick adClick);
    }

    void addEventListener(Event event, EventListener listener);
    void removeEventListener(Event event, EventListener listener);
    void registerAdClientFactory(AdvertisingFactory factory);
    void setBufferControlParameters(BufferControlParameters parameters);
    void setABRControlParameters(ABRControlParameters parameters);
    void replaceCurrentItem(MediaResource resource);
    MediaPlayerItem getCurrentItem();
    void prepareToPlay();
    void prepareToPlay(long position);
    void prepareBuffer();
    void play();
    void pause();
    void seek(long position);
    void reset();
    void release();
    PlayerState getStatus();
    long getCurrentTime();
    long getLocalTime();
    TimeRange getPlaybackRange();
    Timeline<TimelineMarker> getTimeline();
    float getRate();
    void setRate(float rate);
    void setVolume(int volume);
    void setCCVisibility(Visibility visibility);
    Visibility getCCVisibility();
    void setCCStyle(TextFormat textFormat);
    MediaPlayerView getView();
}
