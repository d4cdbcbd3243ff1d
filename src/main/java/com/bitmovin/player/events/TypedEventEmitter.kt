package com.bitmovin.player.events

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import kotlin.reflect.KClass

/**
 * Emits public events of type [T] to their listeners and private events of type [I] to their
 * observers. Sticky listeners get an event even when a filter holds it back from the others.
 */
interface TypedEventEmitter<T : Event, I : TimestampedEvent> : EventEmitter<T> {
    fun <E : T> emit(event: E)

    fun <E : T> onSticky(eventClass: KClass<E>, action: (E) -> Unit)

    fun <E : T> once(eventClass: KClass<E>, action: (E) -> Unit)

    fun <E : I> emitPrivate(event: E)

    fun <E : I> subscribe(eventClass: KClass<E>, action: (E) -> Unit)

    fun <E : I> subscribe(eventClass: Class<E>, listener: PrivateEventListener<E>) = subscribe(eventClass.kotlin, listener::onEvent)

    fun <E : I> unsubscribe(action: (E) -> Unit)

    fun <E : I> unsubscribe(listener: PrivateEventListener<E>) = unsubscribe(listener::onEvent)

    fun addFilter(predicate: (KClass<out Event>) -> Boolean)

    fun removeFilter(predicate: (KClass<out Event>) -> Boolean)
}
