package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.source.Disposable;

/**
 * The ads as the player sees them: the ad being played (time, state, volume) and the ad items it
 * schedules. The views that host the ads observe it.
 */
public interface AdPlayer2 extends Disposable, AdObservable {
    void addObserver(AdItemHandler observer);

    double getCurrentTime();

    double getDuration();

    boolean isAd();

    boolean isPaused();

    boolean isPlaying();

    void mute();

    void unmute();

    void pause();

    void play();

    void scheduleAd(AdItem adItem);

    void setVolume(int percentage);

    void skipAd();
}
