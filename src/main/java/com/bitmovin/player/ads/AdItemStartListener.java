package com.bitmovin.player.ads;

/**
 * Told by the IMA ad player which scheduled ad item it starts, so ad events can be reported for it.
 */
public interface AdItemStartListener {
    void setScheduledAdItem(ScheduledAdItem scheduledAdItem);
}
