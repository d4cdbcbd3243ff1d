/*
 * Pairs a public Event handler with a removeAfterExecution flag, false by default.
 */
package com.bitmovin.player.events

import com.bitmovin.player.api.event.Event

internal data class Subscription<E : Event>(
    val action: (E) -> Unit,
    val removeAfterExecution: Boolean = false
)
