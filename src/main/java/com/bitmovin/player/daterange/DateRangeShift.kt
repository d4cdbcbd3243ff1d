package com.bitmovin.player.daterange

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata

/**
 * Shifts the start dates of the date range metadata by the session start of the
 * manifest in seconds
 */
internal fun List<DateRangeMetadata>.shiftMetadata(sessionStart: Double): List<DateRangeMetadata> = shiftMetadataCopies(sessionStart)

/**
 * Creates a copy of each element with a modified, shifted start date
 */
private fun List<DateRangeMetadata>.shiftMetadataCopies(sessionStart: Double): List<DateRangeMetadata> =
    map { it.copy(startDate = it.startDate - sessionStart) }
