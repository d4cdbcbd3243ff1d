package com.bitmovin.player.errors

import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent

/** Reports the errors and warnings of a source as SourceEvent.Error and SourceEvent.Warning events. */
interface DeficiencyService2 {
    fun reportError(errorCode: SourceErrorCode, data: Any?, vararg replacements: String)

    fun reportWarning(warningCode: SourceWarningCode, vararg replacements: String)

    fun emitWarning(warningEvent: SourceEvent.Warning)
}
