/*
 * Keeps ordinary and sticky subscriptions for one event type as read-only lists, both empty by
 * default.
 */
package com.bitmovin.player.events

import com.bitmovin.player.api.event.Event

internal data class SubscriptionHolder<E : Event>(
    val listeners: List<Subscription<E>> = emptyList(),
    val stickyListeners: List<Subscription<E>> = emptyList()
)
