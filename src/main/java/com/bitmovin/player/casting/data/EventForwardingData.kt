/*
 * Wraps an array of event-forwarding names and compares it by array contents, because the
 * data-class defaults would compare array references.
 */
package com.bitmovin.player.casting.data

internal data class EventForwardingData(val eventForwarding: Array<String>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventForwardingData

        // The check is element by element and order matters, so ["a","b"] and ["b","a"] are not
        // equal.
        if (!eventForwarding.contentEquals(other.eventForwarding)) return false

        return true
    }

    override fun hashCode(): Int {
        return eventForwarding.contentHashCode()
    }
}
