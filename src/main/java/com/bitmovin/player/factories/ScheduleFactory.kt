package com.bitmovin.player.factories

import com.bitmovin.player.core2.CompositeSchedule
import com.bitmovin.player.core2.EventScheduler
import com.bitmovin.player.core2.TimedEventSchedule
import com.bitmovin.player.core2.TimedEventTrack
import com.bitmovin.player.metadata.MetadataHolder
import kotlin.collections.CollectionsKt

abstract class ScheduleFactory {

    companion object {
        /**
         * Each factory call returns a separate scheduler instance, one per metadata source.
         */
        fun createScteSchedule(): TimedEventSchedule<MetadataHolder> = EventScheduler<MetadataHolder>()

        fun createDateRangeSchedule(): TimedEventSchedule<MetadataHolder> = EventScheduler<MetadataHolder>()

        fun createEventStreamSchedule(): TimedEventSchedule<MetadataHolder> = EventScheduler<MetadataHolder>()

        /**
         * The merged track takes the schedules in a fixed order: SCTE, date range, then event
         * stream.
         */
        fun createMergedSchedule(
            scteSchedule: TimedEventSchedule<MetadataHolder>,
            dateRangeSchedule: TimedEventSchedule<MetadataHolder>,
            eventStreamSchedule: TimedEventSchedule<MetadataHolder>
        ): TimedEventTrack<MetadataHolder> = CompositeSchedule<MetadataHolder>(
            CollectionsKt.listOf(arrayOf(scteSchedule, dateRangeSchedule, eventStreamSchedule))
        )
    }
}
