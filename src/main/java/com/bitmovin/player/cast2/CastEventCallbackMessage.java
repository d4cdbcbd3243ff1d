/*
 * Pairs an event name with a timestamped event payload; Gson serializes instances through
 * CastEventCallbackAdapter rather than by reflecting over these fields.
 */
package com.bitmovin.player.cast2;

import com.bitmovin.player.json.CastEventCallbackAdapter;
import com.bitmovin.player.events.TimestampedEvent;
import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(CastEventCallbackAdapter.class)
public class CastEventCallbackMessage<T extends TimestampedEvent> {
    /**
     * This is the name the event is sent under, kept apart from the payload's class.
     */
    private String eventName;
    private T payload;

    public CastEventCallbackMessage(String eventName, T payload) {
        this.eventName = eventName;
        this.payload = payload;
    }
}
