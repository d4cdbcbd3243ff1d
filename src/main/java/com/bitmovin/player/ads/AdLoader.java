package com.bitmovin.player.ads;

/**
 * Loads scheduled ad items of one kind of ad source; load failures go to the listener.
 */
public interface AdLoader {
    void load(ScheduledAdItem scheduledAdItem);

    void setListener(AdLoadErrorCallback listener);

    void release();
}
