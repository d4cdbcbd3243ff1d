package com.bitmovin.player.daterange

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata

/**
 * Processes DateRange metadata with EndOnNext=YES
 */
internal class DateRangeEndOnNextProcessor : DateRangeDurationResolver {

    /**
     * Resolves all DATERANGE with EndOnNext=YES by assigning a duration
     * till the next same-class DATERANGE tag start
     */
    override fun resolveDurations(metadata: List<DateRangeMetadata>): List<DateRangeMetadata> {
        return metadata.mapIndexed { index, current ->
            if (!current.endOnNext) return@mapIndexed current

            // For the last entry the tail is empty, so that entry keeps its duration. "Next"
            // follows list order, not start-date order.
            val nextSameClass = metadata.subList(minOf(index + 1, metadata.size), metadata.size)
                .firstOrNull { it.classLabel == current.classLabel }

            if (nextSameClass != null)
                // Example: a start of 10.0 with the next same-class entry at 25.0 gives a duration
                // of 15.0.
                current.copy(duration = nextSameClass.startDate - current.startDate)
            else
                current
        }
    }
}
