package com.bitmovin.player.api.event

import kotlin.reflect.KClass

/** Base of every public event; the timestamp is the wall-clock time of creation in milliseconds. */
abstract class Event {
    var timestamp: Long = System.currentTimeMillis()
}

/** A listener for Java callers. */
fun interface EventListener<E : Event> {
    fun onEvent(event: E)
}

/** Subscription to events of type [E] and its subtypes. */
interface EventEmitter<E : Event> {
    fun <T : E> on(eventClass: KClass<T>, action: (T) -> Unit)

    fun <T : E> on(eventClass: Class<T>, eventListener: EventListener<T>) = on(eventClass.kotlin, eventListener::onEvent)

    fun <T : E> next(eventClass: KClass<T>, action: (T) -> Unit)

    fun <T : E> next(eventClass: Class<T>, eventListener: EventListener<T>) = next(eventClass.kotlin, eventListener::onEvent)

    fun <T : E> off(eventClass: KClass<T>, action: (T) -> Unit)

    fun <T : E> off(eventClass: Class<T>, eventListener: EventListener<T>) = off(eventClass.kotlin, eventListener::onEvent)

    fun <T : E> off(action: (T) -> Unit)

    fun <T : E> off(eventListener: EventListener<T>) = off(eventListener::onEvent)
}
