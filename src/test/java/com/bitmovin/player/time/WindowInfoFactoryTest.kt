package com.bitmovin.player.time

import com.bitmovin.player.api.source.SourceType
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.SinglePeriodTimeline
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WindowInfoFactoryTest {
    @Test
    fun aLiveWindowTakesItsLiveEdgeFromTheDefaultPositionAndMapsPlayerTimeToWindowPositions() {
        // A 60 s live window starting at 1000 s (unix), the player's default position 50 s into it.
        val timeline = SinglePeriodTimeline(
            C.TIME_UNSET, 1_000_000L, C.TIME_UNSET, C.TIME_UNSET, 60_000_000L, 0L, 50_000_000L,
            true, true, null, MediaItem.fromUri("http://127.0.0.1/live.mpd"), MediaItem.LiveConfiguration.UNSET,
        )
        val window = timeline.getWindow(0, Timeline.Window())

        val info = WindowInfoFactoryKt.createWindowInfo(window) as LiveWindowInformation

        assertEquals(50_000L, info.suggestedLiveEdgeInWindow)
        assertEquals(60_000L, info.duration)
        // 50 s into the window is 1050 s of player time, and a time shift to 1040 s seeks 40 s
        // into the window.
        assertEquals(1050.0, LiveWindowUtilsKt.getLiveOffset(info, 50_000L, SourceType.Dash), 0.0)
        assertEquals(40.0, LiveEdgeUtilsKt.getLiveDelay(info, 1040.0, SourceType.Dash), 0.0)
    }
}
