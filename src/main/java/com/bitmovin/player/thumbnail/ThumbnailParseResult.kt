/*
 * Outcome of parsing one image playlist: either its thumbnails or the warning that is emitted
 * before the stream is skipped.
 */
package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.thumbnail.Thumbnail

internal sealed class ThumbnailParseResult {
    data class Success(val thumbnails: List<Thumbnail>) : ThumbnailParseResult()
    data class Failure(val warning: SourceEvent.Warning) : ThumbnailParseResult()
}
