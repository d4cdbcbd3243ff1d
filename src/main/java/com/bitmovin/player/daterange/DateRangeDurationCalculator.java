/*
 * Picks a date range's duration in seconds: the end minus the start when an end date exists,
 * otherwise the given default, which may itself be null.
 */
package com.bitmovin.player.daterange;

public final class DateRangeDurationCalculator {
    public static final Double getDuration(Double defaultDurationSeconds, double startSeconds, Double maybeEndDateSeconds) {
        return DateRangeDurationCalculator.calculateDuration(defaultDurationSeconds, startSeconds, maybeEndDateSeconds);
    }

    // An end date takes precedence over the given duration
    private static final Double calculateDuration(Double defaultDurationSeconds, double startSeconds, Double maybeEndDateSeconds) {
        // Example: a start of 100.0 and an end of 130.5 give 30.5, and a default of 10.0 is
        // ignored.
        return !(maybeEndDateSeconds == null) ? Double.valueOf(maybeEndDateSeconds - startSeconds) : defaultDurationSeconds;
    }
}
