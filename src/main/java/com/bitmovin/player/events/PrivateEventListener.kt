package com.bitmovin.player.events

/** A listener of private (internal) events for Java callers. */
fun interface PrivateEventListener<E : TimestampedEvent> {
    fun onEvent(event: E)
}
