/*
 * Wraps a player error event, or a source error event plus its source id, as a throwable.
 */
package com.bitmovin.player.error

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent

sealed class PlayerError : RuntimeException() {
    class PlayerEventError(val errorEvent: PlayerEvent.Error) : PlayerError()
    class SourceEventError(val sourceId: String, val errorEvent: SourceEvent.Error) : PlayerError()
}
