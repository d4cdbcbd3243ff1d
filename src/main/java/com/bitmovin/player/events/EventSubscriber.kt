package com.bitmovin.player.events

import kotlin.reflect.KClass

/**
 * Listens to private events, such as the cast receiver's messages: [E] names the events a
 * subscriber is meant for. The player's event emitter is one (see PlayerEventEmitter), with the
 * same subscribe and unsubscribe.
 */
interface EventSubscriber<E : TimestampedEvent> {
    fun <T : TimestampedEvent> subscribe(eventClass: KClass<T>, action: (T) -> Unit)

    fun <T : TimestampedEvent> unsubscribe(action: (T) -> Unit)

    fun <T : TimestampedEvent> addListener(eventClass: KClass<T>, action: (T) -> Unit) = subscribe(eventClass, action)

    fun <T : TimestampedEvent> removeListener(action: (T) -> Unit) = unsubscribe(action)

    fun <T : TimestampedEvent> addListener(eventClass: Class<T>, listener: PrivateEventListener<T>) =
        subscribe(eventClass.kotlin, listener::onEvent)

    fun <T : TimestampedEvent> removeListener(listener: PrivateEventListener<T>) = unsubscribe(listener::onEvent)
}
