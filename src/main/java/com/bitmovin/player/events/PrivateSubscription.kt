/*
 * Pairs a timestamped-event handler with a removeAfterExecution flag that defaults to false.
 */
package com.bitmovin.player.events

internal data class PrivateSubscription<E : TimestampedEvent>(
    val action: (E) -> Unit,
    val removeAfterExecution: Boolean = false
)
