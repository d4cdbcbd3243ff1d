package com.bitmovin.player.errors

import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent

/** Reports the errors of a player as PlayerEvent.Error events. */
interface DeficiencyService {
    fun reportError(errorCode: PlayerErrorCode, data: Any?, vararg replacements: String)

    fun emitError(errorEvent: PlayerEvent.Error)
}
