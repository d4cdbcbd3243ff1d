package com.bitmovin.player.buffer;

public interface DurationProvider {
    /**
     * Every value is nullable; null means no value is known.
     */
    Double getDuration();

    Double getDurationFor(String activeSourceId);

    Double getStartTime();

    Double getStartTimeFor(String activeSourceId);

    /** Reads the player position on the app thread, for the *For getters run elsewhere later. */
    void readPlayerPosition();
}
