package com.bitmovin.player.daterange;

/**
 * Parses a single date-range tag
 */
public interface DateRangeTagParser {
    /**
     * Takes one tag string and returns one Success or Failure.
     */
    SingleMetadataParseResult parseTag(String tag);
}
