package com.bitmovin.player.events

import com.bitmovin.player.api.event.Event

/**
 * Both vals hold read-only lists, so adding a subscription means building a new holder.
 */
internal data class SubscriptionHolder<E : Event>(
    val internal: List<Subscription<E>> = emptyList(),
    val external: List<Subscription<E>> = emptyList()
)
