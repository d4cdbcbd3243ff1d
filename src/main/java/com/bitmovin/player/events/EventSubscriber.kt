package com.bitmovin.player.events

import kotlin.reflect.KClass

/**
 * Listens to private events, such as the cast receiver's messages: [E] names the events a
 * subscriber is meant for. The player's event emitter is one (see PlayerEventEmitter).
 */
interface EventSubscriber<E : TimestampedEvent> {
    fun <T : TimestampedEvent> addListener(eventClass: KClass<T>, action: (T) -> Unit)

    fun <T : TimestampedEvent> removeListener(action: (T) -> Unit)

    fun <T : TimestampedEvent> addListener(eventClass: Class<T>, listener: PrivateEventListener<T>) =
        addListener(eventClass.kotlin, listener::onEvent)

    fun <T : TimestampedEvent> removeListener(listener: PrivateEventListener<T>) = removeListener(listener::onEvent)
}
