/*
 * Validates one EXT-X-DATERANGE line and builds a DateRangeMetadata from it. The injected
 * HeaderProvider splits the line's attribute list into a name-to-value map. The checks then run in
 * a fixed order: ID, START-DATE, END-DATE, END-ON-NEXT against CLASS, DURATION, and
 * PLANNED-DURATION. The first rule that is broken returns a Failure with a message. Otherwise the
 * client attributes are collected and the duration is settled by DateRangeDurationCalculator.
 */
package com.bitmovin.player.daterange;

import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata;
import com.bitmovin.player.core2.HeaderProvider;
import com.bitmovin.player.core2.TimeUnits;


import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Result;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import com.google.android.exoplayer2.util.Util;

/**
 * Parses single EXT-X-DATERANGE tags into date range metadata.
 *
 * @param hlsManifestParser To parse attribute-value pairs
 */
public final class HlsDateRangeTagParser implements DateRangeTagParser {
    private final HeaderProvider manifestParser;

    public HlsDateRangeTagParser(HeaderProvider hlsManifestParser) {
        this.manifestParser = hlsManifestParser;
    }

    @Override
    public SingleMetadataParseResult parseTag(String data) {
        // removePrefix leaves the text unchanged when the prefix is absent, so a line without
        // "#EXT-X-DATERANGE:" reaches getHeaders whole.
        Map<String, String> attributes = this.manifestParser.getHeaders(StringsKt.removePrefix(data, "#EXT-X-DATERANGE:"));
        String id = attributes.get("ID");
        if (id == null) {
            return new SingleMetadataParseResult.Failure("Missing required attribute \"ID\".");
        }

        String startDate = attributes.get("START-DATE");
        Double startSeconds;
        if (startDate == null) {
            startSeconds = null;
        } else {
            // Catching any Throwable turns a bad date into a Result.Failure value, so the check
            // below reports a Failure instead of throwing.
            Object parsedStartDate;
            try {
                // parseXsDateTime returns epoch milliseconds, which are passed through
                // TimeUnits.millisToSecondsDouble.
                parsedStartDate = TimeUnits.millisToSecondsDouble(Util.parseXsDateTime(startDate));
            } catch (Throwable e) {
                parsedStartDate = ResultKt.createFailure(e);
            }

            if (parsedStartDate instanceof Result.Failure) {
                return new SingleMetadataParseResult.Failure("Invalid \"START-DATE\": " + startDate + ".");
            }

            startSeconds = ((Number) parsedStartDate).doubleValue();
        }

        // This check runs only after a present START-DATE has parsed, so an unparseable date
        // reports "Invalid" rather than "Missing".
        if (startSeconds == null) {
            return new SingleMetadataParseResult.Failure("Missing required attribute \"START-DATE\".");
        }

        double start = startSeconds;

        String endDate = attributes.get("END-DATE");
        Double endSeconds;
        if (endDate == null) {
            endSeconds = null;
        } else {
            Object parsedEndDate;
            try {
                parsedEndDate = TimeUnits.millisToSecondsDouble(Util.parseXsDateTime(endDate));
            } catch (Throwable e) {
                parsedEndDate = ResultKt.createFailure(e);
            }

            if (parsedEndDate instanceof Result.Failure) {
                return new SingleMetadataParseResult.Failure("Invalid \"END-DATE\": " + endDate + ".");
            }

            endSeconds = ((Number) parsedEndDate).doubleValue();
        }

        // An END-DATE equal to START-DATE passes and leads to a zero duration.
        if (endSeconds != null && endSeconds < start) {
            return new SingleMetadataParseResult.Failure("\"END-DATE\" must be greater or equal to \"START-DATE\".");
        }

        // Only the attribute's presence counts: END-ON-NEXT with any value, even "NO", is treated
        // as set.
        boolean endOnNext = attributes.containsKey("END-ON-NEXT");
        String dateRangeClass = attributes.get("CLASS");
        if (endOnNext && dateRangeClass == null) {
            return new SingleMetadataParseResult.Failure("\"END-ON-NEXT\" attribute without \"CLASS\" attribute.");
        }

        String durationValue = attributes.get("DURATION");
        Double duration;
        if (durationValue == null) {
            duration = null;
        } else {
            // A non-numeric DURATION becomes null rather than a Failure, so it then behaves as if
            // it were absent.
            duration = StringsKt.toDoubleOrNull(durationValue);
        }

        // A valid END-DATE conflicts here as well, even though without END-ON-NEXT it would set
        // the duration.
        if (endOnNext && (duration != null || endSeconds != null)) {
            return new SingleMetadataParseResult.Failure("A tag with an \"END-ON-NEXT\" attribute MUST NOT contain \"DURATION\" or\n \"END-DATE\" attributes.");
        }
        if (duration != null && duration < 0.0) {
            return new SingleMetadataParseResult.Failure("\"DURATION\" must not be negative.");
        }

        String plannedDurationValue = attributes.get("PLANNED-DURATION");
        // PLANNED-DURATION follows the same rule: unparsable text is dropped, and negative values
        // fail.
        Double plannedDuration = plannedDurationValue != null ? StringsKt.toDoubleOrNull(plannedDurationValue) : null;
        if (plannedDuration != null && plannedDuration < 0.0) {
            return new SingleMetadataParseResult.Failure("\"PLANNED-DURATION\" must not be negative.");
        }

        // Client-defined attributes carry the "X-" prefix
        Map<String, String> clientAttributes = new LinkedHashMap<>();
        // The LinkedHashMap keeps the iteration order of the parsed attribute map. The match is
        // case-sensitive, so keys starting with a lowercase "x-" are left out.
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            if (StringsKt.startsWith(entry.getKey(), "X-", false)) {
                clientAttributes.put(entry.getKey(), entry.getValue());
            }
        }

        // The duration is END-DATE minus START-DATE when END-DATE exists, otherwise DURATION,
        // otherwise null. For example, a DURATION of "15" with no END-DATE gives 15.0, while
        // PLANNED-DURATION is passed through separately.
        return new SingleMetadataParseResult.Success(new DateRangeMetadata(id, dateRangeClass, start, DateRangeDurationCalculator.getDuration(duration, start, endSeconds), plannedDuration, endOnNext, clientAttributes));
    }
}
