/*
 * Concrete dispatcher for public Event and private TimestampedEvent types. Its emit delivers
 * synchronously on the caller's thread through the inherited dispatch.
 */
package com.bitmovin.player.events;

import android.os.Handler;

import com.bitmovin.player.api.event.Event;

public class HandlerEventDispatcher extends EventDispatcher<Event, TimestampedEvent> implements PlayerEventEmitter {
    public HandlerEventDispatcher(Handler mainHandler) {
        super(mainHandler);
    }

    @Override
    public <E extends Event> void emit(E event) {
        dispatch(event);
    }
}
