package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdScheduleTest {
    private val source = AdSource(AdSourceType.Ima, "http://127.0.0.1/vast.xml")

    @Test
    fun preMidAndPostRollsArePlacedOnTheTimelineInOrder() {
        val duration = 600.0
        val items = listOf("post", "25%", "pre", "00:01:30").map { ScheduledAdItem(AdItem(it, source)) }

        val scheduled = items.sortedWith(AdItemComparator(duration))

        assertEquals(listOf("pre", "00:01:30", "25%", "post"), scheduled.map { it.adItem.position })
        assertEquals(listOf(0.0, 90.0, 150.0, 600.0), scheduled.map { it.resolveScheduleTime(duration) })
        // a mid-roll is loaded ahead, and is due once playback reaches it
        val midRoll = items[1]
        assertTrue(midRoll.isInLoadRange(149.0, duration))
        assertFalse(midRoll.isDue(149.0, duration))
        assertTrue(midRoll.isDue(150.0, duration))
    }

    @Test
    fun aPostRollMovesWithTheDurationOnceItIsKnown() {
        val postRoll = ScheduledAdItem(AdItem("post", source))

        assertEquals(0.0, postRoll.resolveScheduleTime(0.0), 0.0)
        assertEquals(120.0, postRoll.resolveScheduleTime(120.0), 0.0)
    }
}
