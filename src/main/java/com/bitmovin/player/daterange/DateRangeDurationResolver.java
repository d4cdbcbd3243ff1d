/*
 * Contract for filling in durations across a whole list of parsed date ranges.
 */
package com.bitmovin.player.daterange;

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata;

import java.util.List;

public interface DateRangeDurationResolver {
    List<DateRangeMetadata> resolveDurations(List<DateRangeMetadata> unresolvedDateRanges);
}
