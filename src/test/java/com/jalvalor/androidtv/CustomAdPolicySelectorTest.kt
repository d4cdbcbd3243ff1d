/*
 * Checks that `CustomAdPolicySelector` returns only the last mid-roll break skipped by a forward
 * seek, returns nothing once that break has been watched, and returns nothing for a backward seek.
 */
package com.jalvalor.androidtv

import com.adobe.mediacore.timeline.advertising.Ad
import com.adobe.mediacore.timeline.advertising.AdBreak
import com.adobe.mediacore.timeline.advertising.AdBreakPlacement
import com.adobe.mediacore.timeline.advertising.AdPolicyInfo
import com.adobe.mediacore.timeline.advertising.PlacementInformation
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomAdPolicySelectorTest {
    /**
     * Two mid-roll breaks at 300000 and 600000 ms, each holding a single `Ad`.
     */
    private val breaks = listOf(300000L, 600000L).map {
        AdBreakPlacement(AdBreak(it, listOf(Ad(1, 15000))), PlacementInformation(PlacementInformation.Type.MID_ROLL))
    }
    private val selector = CustomAdPolicySelector(null)

    @Test
    fun seekingAheadPlaysOnlyTheLastSkippedBreakAndOnlyOnce() {
        // A seek from 100000 to 700000 passes both breaks, yet only `breaks[1]`, the later one,
        // comes back.
        assertSame(breaks[1], selector.selectAdBreaksToPlay(AdPolicyInfo(breaks, 100000, 700000)).single())
        breaks[1].adBreak.isWatched = true
        // With that break marked watched, the same seek selects nothing, and the result is null
        // rather than an empty list.
        assertNull(selector.selectAdBreaksToPlay(AdPolicyInfo(breaks, 100000, 700000)))
        // Seeking backwards over both breaks selects nothing.
        assertNull(selector.selectAdBreaksToPlay(AdPolicyInfo(breaks, 700000, 100000)))
    }
}
