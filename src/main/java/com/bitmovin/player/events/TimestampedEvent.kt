/*
 * Base class that stamps each event with wall-clock milliseconds at construction.
 */
package com.bitmovin.player.events

abstract class TimestampedEvent {
    var timestamp = System.currentTimeMillis()
}
