/*
 * Checks ad scheduling. ScheduledAdItem turns an AdItem's position text into seconds for a given
 * content duration, AdItemComparator orders items by that time, and the load-range and due checks
 * decide when a mid-roll is fetched and when it plays. The last test connects ImaVideoAdPlayer to
 * a PlayerWrapper over a Player proxy, to show that an IMA callback hears nothing more once it is
 * removed.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.Player
import com.bitmovin.player.core.ImaVideoAdPlayer
import com.bitmovin.player.core.PlayerWrapper
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import java.lang.reflect.Proxy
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
        // The items are listed out of order, so the sort has to reorder them.
        val items = listOf("post", "25%", "pre", "00:01:30").map { ScheduledAdItem(AdItem(it, source)) }

        val scheduled = items.sortedWith(AdItemComparator(duration))

        assertEquals(listOf("pre", "00:01:30", "25%", "post"), scheduled.map { it.adItem.position })
        // For 600 s: "pre" is 0, "00:01:30" is 90, "25%" is 150 and "post" is the full 600, so
        // sorting by time gives this order.
        assertEquals(listOf(0.0, 90.0, 150.0, 600.0), scheduled.map { it.resolveScheduleTime(duration) })
        // a mid-roll is loaded ahead, and is due once playback reaches it
        val midRoll = items[1]
        // items[1] is "25%", due at 150 s. It is already in load range at 149 s, and isDue turns
        // true exactly at 150.
        assertTrue(midRoll.isInLoadRange(149.0, duration))
        assertFalse(midRoll.isDue(149.0, duration))
        assertTrue(midRoll.isDue(150.0, duration))
    }

    @Test
    fun aPostRollMovesWithTheDurationOnceItIsKnown() {
        val postRoll = ScheduledAdItem(AdItem("post", source))

        assertEquals(0.0, postRoll.resolveScheduleTime(0.0), 0.0)
        // A post-roll resolves to 0 with no duration and to 120 once the duration is 120, so its
        // time follows the duration passed on each call.
        assertEquals(120.0, postRoll.resolveScheduleTime(120.0), 0.0)
    }

    @Test
    fun anImaCallbackRemovedFromTheAdPlayerHearsNoMore() {
        // The proxy's handler returns null for any call; the test only needs PlayerWrapper's
        // destroy notification.
        val player = Proxy.newProxyInstance(Player::class.java.classLoader, arrayOf(Player::class.java)) { _, _, _ -> null } as Player
        val wrapper = PlayerWrapper(player)
        val adPlayer = ImaVideoAdPlayer(wrapper)
        val heard = mutableListOf<String>()
        val callback = object : VideoAdPlayer.VideoAdPlayerCallback {
            override fun onAdProgress(info: AdMediaInfo?, update: VideoProgressUpdate) {}
            override fun onBuffering(info: AdMediaInfo?) {}
            override fun onContentComplete() { heard += "complete" }
            override fun onEnded(info: AdMediaInfo?) {}
            override fun onError(info: AdMediaInfo?) {}
            override fun onLoaded(info: AdMediaInfo?) {}
            override fun onPause(info: AdMediaInfo?) {}
            override fun onPlay(info: AdMediaInfo?) {}
            override fun onResume(info: AdMediaInfo?) {}
            override fun onVolumeChanged(info: AdMediaInfo?, volume: Int) {}
        }

        adPlayer.addCallback(callback)
        wrapper.notifyDestroy()
        adPlayer.removeCallback(callback)
        // The first destroy notification reaches the callback as onContentComplete; the second
        // comes after removeCallback and is not heard, leaving one "complete".
        wrapper.notifyDestroy()

        assertEquals(listOf("complete"), heard)
    }
}
