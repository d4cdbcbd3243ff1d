/*
 * Supplies three metadata event schedulers and merges three of them into a single timed event
 * track.
 */
package com.bitmovin.player.factories

import com.bitmovin.player.core2.CompositeSchedule
import com.bitmovin.player.core2.EventScheduler
import com.bitmovin.player.core2.TimedEventScheduler
import com.bitmovin.player.core2.TimedEventTrack
import com.bitmovin.player.metadata.MetadataHolder

abstract class ScheduleFactory {

    companion object {
        /**
         * Each provider returns a new EventScheduler on every call, so the three schedulers never
         * share state.
         */
        fun provideFirstScheduler(): TimedEventScheduler<MetadataHolder> = EventScheduler<MetadataHolder>()

        fun provideSecondScheduler(): TimedEventScheduler<MetadataHolder> = EventScheduler<MetadataHolder>()

        fun provideThirdScheduler(): TimedEventScheduler<MetadataHolder> = EventScheduler<MetadataHolder>()

        /**
         * The composite keeps the schedulers in list order: SCTE, then date-range, then
         * event-stream.
         */
        fun provideEventTrack(
            scteSchedule: TimedEventScheduler<MetadataHolder>,
            dateRangeSchedule: TimedEventScheduler<MetadataHolder>,
            eventStreamSchedule: TimedEventScheduler<MetadataHolder>
        ): TimedEventTrack<MetadataHolder> = CompositeSchedule<MetadataHolder>(
            listOf(scteSchedule, dateRangeSchedule, eventStreamSchedule)
        )
    }
}
