/*
 * Closed hierarchy of internal timestamped events; Empty is a stateless singleton.
 */
package com.bitmovin.player.events

internal sealed class InternalEvent : TimestampedEvent() {
    internal object Empty : InternalEvent()
}
