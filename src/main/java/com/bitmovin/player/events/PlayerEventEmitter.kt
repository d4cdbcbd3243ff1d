package com.bitmovin.player.events

import com.bitmovin.player.api.event.Event
import kotlin.reflect.KClass

/** The event emitter of a player: every public event, and the private events of its parts. */
interface PlayerEventEmitter : TypedEventEmitter<Event, TimestampedEvent>, EventSubscriber<TimestampedEvent> {
    override fun <T : TimestampedEvent> addListener(eventClass: KClass<T>, action: (T) -> Unit) = subscribe(eventClass, action)

    override fun <T : TimestampedEvent> removeListener(action: (T) -> Unit) = unsubscribe(action)
}
