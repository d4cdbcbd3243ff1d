/*
 * Turns an HLS media playlist's EXT-X-DATERANGE tags into date range metadata. DateRangeTags
 * extracts the tags, the injected tag parser parses each one in playlist order, and the finished
 * list goes to the duration resolver in a single call. The first tag that fails aborts the whole
 * parse. A playlist that has tags but no program date time is rejected before any tag is parsed.
 */
package com.bitmovin.player.daterange;

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;

/**
 * Default implementation of [PlaylistMetadataParser].
 *
 * @param dateRangeTagParser parses a single date-range tag
 * @param dateRangeDurationResolver the date range metadata duration resolver
 */
public final class DateRangePlaylistParser implements PlaylistMetadataParser {
    private final DateRangeTagParser tagParser;
    private final DateRangeDurationResolver durationResolver;

    public DateRangePlaylistParser(DateRangeTagParser dateRangeTagParser, DateRangeDurationResolver dateRangeDurationResolver) {
        this.tagParser = dateRangeTagParser;
        this.durationResolver = dateRangeDurationResolver;
    }

    public final DateRangeTagParser getTagParser() {
        return this.tagParser;
    }

    @Override
    public MetadataParseResult parse(com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist mediaPlaylist) {
        List dateRangeTags = DateRangeTags.extractDateRangeTags(mediaPlaylist);
        // An empty tag list passes even without program date time and yields a Success holding
        // whatever the resolver returns for an empty list.
        if (!dateRangeTags.isEmpty() && !mediaPlaylist.hasProgramDateTime) {
            return new MetadataParseResult.Failure("Date range metadata without \"EXT-X-PROGRAM-DATE-TIME\" is not supported.");
        } else {
            // Because the tags are a Collection, collectionSizeOrDefault returns their count, so
            // the initial capacity matches the number of tags.
            ArrayList<DateRangeMetadata> parsedDateRanges = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dateRangeTags, 10));

            for (String tag : (List<String>) dateRangeTags) {
                SingleMetadataParseResult parsedTag = this.getTagParser().parseTag(tag);
                if (parsedTag instanceof SingleMetadataParseResult.Success) {
                    parsedDateRanges.add(((SingleMetadataParseResult.Success) parsedTag).getResult());
                } else {
                    if (parsedTag instanceof SingleMetadataParseResult.Failure) {
                        return new MetadataParseResult.Failure(((SingleMetadataParseResult.Failure) parsedTag).getReason());
                    }

                    // This is reached only if the tag parser returns a result that is neither a
                    // Success nor a Failure.
                    throw new NoWhenBranchMatchedException();
                }
            }

            // The resolver always receives the complete list in playlist order, never a partial
            // one.
            return new MetadataParseResult.Success(this.durationResolver.resolveDurations(parsedDateRanges));
        }
    }
}
