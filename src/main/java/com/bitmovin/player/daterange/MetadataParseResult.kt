/*
 * Outcome of parsing a media playlist's DATERANGE tags: a metadata list, or a reason that gets
 * reported as a warning.
 */
package com.bitmovin.player.daterange

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata

sealed class MetadataParseResult {
    data class Success(val result: List<DateRangeMetadata>) : MetadataParseResult()
    data class Failure(val reason: String) : MetadataParseResult()
}
