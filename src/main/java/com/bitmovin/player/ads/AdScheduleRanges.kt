package com.bitmovin.player.ads

/** Whether the item's break time on a timeline of [duration] seconds has been reached at [time]. */
internal fun ScheduledAdItem.isDue(time: Double, duration: Double): Boolean =
    resolveScheduleTime(duration) <= time

/** Whether the item's break lies between [time] and the end of the timeline, so it is loaded ahead. */
internal fun ScheduledAdItem.isInLoadRange(time: Double, duration: Double): Boolean =
    resolveScheduleTime(duration) in time..duration
