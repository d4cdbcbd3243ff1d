/*
 * Turns an emitter-aware object into a source event emitter by first attaching the player event
 * emitter to it.
 */
package com.bitmovin.player.factories

import com.bitmovin.player.events.EventEmitterAware
import com.bitmovin.player.events.PlayerEventEmitter
import com.bitmovin.player.events.SourceEventEmitter

abstract class EventEmitterFactory {

    companion object {
        fun createSourceEventEmitter(sourceEventEmitter: EventEmitterAware, playerEventEmitter: PlayerEventEmitter): SourceEventEmitter {
            sourceEventEmitter.setEventEmitter(playerEventEmitter)
            // The argument itself is returned, so EventEmitterAware must be a subtype of
            // SourceEventEmitter.
            return sourceEventEmitter
        }
    }
}
