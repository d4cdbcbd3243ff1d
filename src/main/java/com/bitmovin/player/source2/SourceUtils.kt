/*
 * Helpers that append a group of subtitle formats to a period's track groups and resolve a player
 * period uid to a PeriodId within one window.
 */
package com.bitmovin.player.source2

import android.util.Pair
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
object SourceUtils {
    fun withSubtitleFormats(
        trackGroups: TrackGroupArray,
        subtitleFormats: List<Format>
    ): TrackGroupArray = appendSubtitleFormats(trackGroups, subtitleFormats)


    private fun appendSubtitleFormats(
        trackGroups: TrackGroupArray,
        subtitleFormats: List<Format>
    ): TrackGroupArray {
        // Returns the same array, so no empty group is appended.
        if (subtitleFormats.isEmpty()) {
            return trackGroups
        }

        val previous = buildList(trackGroups.length) {
            for (i in 0 until trackGroups.length) {
                add(trackGroups.get(i))
            }
        }
        // All subtitle formats go into one new group placed last; two groups plus three formats
        // give three groups, the last holding the three formats.
        return TrackGroupArray(*previous.plus(TrackGroup(*subtitleFormats.toTypedArray())).toTypedArray())
    }

    fun findSource(timeline: Timeline, uid: Any, window: Timeline.Window): PeriodId? {
        return findSourceInWindow(timeline, uid, window)
    }

    private fun findSourceInWindow(timeline: Timeline, uid: Any, window: Timeline.Window): PeriodId? {
        val firstPeriodIndex = window.firstPeriodIndex
        // A single-period window yields its period without checking uid, so null is only possible
        // when the window has several periods.
        if (firstPeriodIndex == window.lastPeriodIndex) {
            return PeriodId.create(timeline.getUidOfPeriod(firstPeriodIndex), uid)
        }

        for (periodIndex in firstPeriodIndex..window.lastPeriodIndex) {
            val periodUid = timeline.getUidOfPeriod(periodIndex)
            // Only Pair uids can match, by their second element equalling uid.
            if (periodUid is Pair<*, *> && periodUid.second == uid) {
                return PeriodId.create(periodUid as Any, uid)
            }
        }

        return null
    }
}
