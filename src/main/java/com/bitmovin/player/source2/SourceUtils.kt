package com.bitmovin.player.source2

import android.util.Pair
import da.d0_2
import da.n1_2
import gb.r0_2
import gb.s0_2

object SourceUtils {
    fun withSubtitleFormats(
        trackGroups: s0_2,
        subtitleFormats: List<d0_2>
    ): s0_2 = appendSubtitleFormats(trackGroups, subtitleFormats)


    private fun appendSubtitleFormats(
        trackGroups: s0_2,
        subtitleFormats: List<d0_2>
    ): s0_2 {
        // An empty list returns the same instance without copying.
        if (subtitleFormats.isEmpty()) {
            return trackGroups
        }

        val previous = buildList(trackGroups.f) {
            for (i in 0 until trackGroups.f) {
                add(trackGroups.g[i])
            }
        }
        // Subtitle formats are appended as one extra entry after the existing f. For example, 3
        // entries and 2 formats give 4 entries, the last built from both formats.
        return s0_2(*previous.plus(r0_2(*subtitleFormats.toTypedArray())).toTypedArray())
    }

    fun findSource(timeline: n1_2, uid: Any, window: n1_2.d_2): PeriodId? {
        return findSourceInWindow(timeline, uid, window)
    }

    private fun findSourceInWindow(timeline: n1_2, uid: Any, window: n1_2.d_2): PeriodId? {
        val firstPeriodIndex = window.t
        // In a single-period window the period is used without checking uid.
        if (firstPeriodIndex == window.u) {
            return PeriodId.create(timeline.getUidOfPeriod(firstPeriodIndex), uid)
        }

        for (periodIndex in firstPeriodIndex..window.u) {
            val periodUid = timeline.getUidOfPeriod(periodIndex)
            // With several periods, only Pair uids whose second part equals uid match, and null is
            // returned when none does.
            if (periodUid is Pair<*, *> && periodUid.second == uid) {
                return PeriodId.create(periodUid as Any, uid)
            }
        }

        return null
    }
}
