package com.bitmovin.player.events

import android.os.Handler
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.Source

/**
 * The emitter of one source: its events go to the source's listeners and then, once the source is
 * attached to a player, to the player's emitter.
 */
class DefaultSourceEventEmitter(mainHandler: Handler) : EventDispatcher<SourceEvent, TimestampedEvent>(mainHandler), EventEmitterAware {
    private var playerEventEmitter: PlayerEventEmitter? = null
    var source: Source? = null

    override fun setEventEmitter(eventEmitter: PlayerEventEmitter) {
        playerEventEmitter = eventEmitter
    }

    override fun <E : SourceEvent> emit(event: E) {
        dispatch(event)
        playerEventEmitter?.emit(event)
    }
}
