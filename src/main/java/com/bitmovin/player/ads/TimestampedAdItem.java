package com.bitmovin.player.ads;

/**
 * wrapper of ad item
 */
class TimestampedAdItem {
    /**
     * time stamp of creation
     */
    private long timestamp;

    /**
     * wrapped item
     */
    private ScheduledAdItem adItem;

    /**
     * Creates a new instance of a timestamped ad item.
     * <p>
     * Has the time from creation and the ad item to wrap.
     *
     * @param adItem ad item to wrap
     */
    public TimestampedAdItem(ScheduledAdItem adItem) {
        this.adItem = adItem;
        // Wall clock time taken once at construction. It can move if the device clock changes, so
        // differences may be negative.
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * get timestamp of creation
     *
     * @return timestamp milliseconds since January 1, 1970 UTC, as returned by {@link System#currentTimeMillis()}.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * get ad item
     *
     * @return ad item
     */
    public ScheduledAdItem getAdItem() {
        return adItem;
    }
}
