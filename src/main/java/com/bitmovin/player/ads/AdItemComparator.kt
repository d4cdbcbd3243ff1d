package com.bitmovin.player.ads

/**
 * Orders scheduled ad items by their break time on a timeline of [duration] seconds, so pre-rolls
 * come first and post-rolls last.
 */
internal class AdItemComparator(var duration: Double) : Comparator<ScheduledAdItem> {
    override fun compare(first: ScheduledAdItem, second: ScheduledAdItem): Int =
        first.resolveScheduleTime(duration).compareTo(second.resolveScheduleTime(duration))
}
