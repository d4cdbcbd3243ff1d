package com.bitmovin.player.thumbnail4

import com.bitmovin.player.api.event.SourceEvent

/** A fetched thumbnail resource: its bytes, or the warning to report. */
sealed class ThumbnailResult {
    class SuccessResult(val bytes: ByteArray) : ThumbnailResult()

    data class ErrorResult(val warning: SourceEvent.Warning) : ThumbnailResult()
}
