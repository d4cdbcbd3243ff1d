/*
 * Result of reading image stream info: either the info or a warning.
 */
package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.event.SourceEvent

internal sealed class ImageStreamResult {
    data class Success(val imageStreamInfo: ImageStreamInfo) : ImageStreamResult()
    data class Failure(val warning: SourceEvent.Warning) : ImageStreamResult()
}
