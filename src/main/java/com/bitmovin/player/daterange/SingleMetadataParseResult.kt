/*
 * Single-item parse outcome: one DateRangeMetadata on success, otherwise a failure reason string.
 */
package com.bitmovin.player.daterange

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata

sealed class SingleMetadataParseResult {
    data class Success(val result: DateRangeMetadata) : SingleMetadataParseResult()
    data class Failure(val reason: String) : SingleMetadataParseResult()
}
