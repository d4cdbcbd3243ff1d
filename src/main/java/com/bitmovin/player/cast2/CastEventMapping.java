/*
 * Holds the timestamped event class that a cast name maps to; CastMethodMapping extends it with a
 * result type.
 */
package com.bitmovin.player.cast2;

import com.bitmovin.player.events.TimestampedEvent;

public class CastEventMapping {
    private Class<? extends TimestampedEvent> eventClass;

    public CastEventMapping(Class<? extends TimestampedEvent> eventClass) {
        this.eventClass = eventClass;
    }

    public Class<? extends TimestampedEvent> getEventClass() {
        return eventClass;
    }
}
