/*
 * Feeds hand-built Cast MediaStatus objects through mapState together with a previous PlayerState.
 * In the first test the second call takes the first result as its previous state, which is where
 * the finished case gets its old duration from. Times in the status are in milliseconds and come
 * out in seconds.
 */
package com.bitmovin.player.cast

import com.bitmovin.player.casting.PlayerState
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLiveSeekableRange
import com.google.android.gms.cast.MediaStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CastStateTest {
    /**
     * The builder is returned unbuilt so a test can add an idle reason or a live seekable range
     * before build().
     */
    private fun status(playerState: Int, position: Long, info: MediaInfo) = MediaStatus.Builder()
        .setPlayerState(playerState)
        .setStreamPosition(position)
        .setStreamVolume(0.555)
        .setMediaInfo(info)

    @Test
    fun aFinishedReceiverReportsThePositionAtTheFormerDuration() {
        val vod = MediaInfo.Builder("https://127.0.0.1/vod.m3u8")
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setStreamDuration(60_000).build()
        val playing = mapState(PlayerState(), status(MediaStatus.PLAYER_STATE_PLAYING, 12_500, vod).build(), null, null, null)
        assertTrue(playing.isPlayingOrBuffering)
        // 12_500 ms in the status becomes 12.5 s.
        assertEquals(12.5, playing.currentTime, 0.0)
        assertEquals(60.0, playing.duration, 0.0)
        // A stream volume of 0.555 becomes 55: the 0 to 1 level is scaled to 0 to 100 and the
        // fraction dropped, since rounding would give 56.
        assertEquals(55, playing.volume)

        val finished = status(MediaStatus.PLAYER_STATE_IDLE, 0, vod).setIdleReason(MediaStatus.IDLE_REASON_FINISHED).build()
        val ended = mapState(playing, finished, null, null, null)
        assertTrue(ended.hasEnded)
        assertFalse(ended.isPlaying)
        // The status now reports position 0, yet currentTime is 60.0, the 60_000 ms duration
        // carried over from the playing state passed in.
        assertEquals(60.0, ended.currentTime, 0.0)
    }

    @Test
    fun aLiveReceiverReportsItsWindowAndOffsetBehindTheLiveEdge() {
        val live = MediaInfo.Builder("https://127.0.0.1/live.m3u8").setStreamType(MediaInfo.STREAM_TYPE_LIVE).build()
        val range = MediaLiveSeekableRange.Builder().setStartTime(0).setEndTime(120_000).build()
        val state = mapState(
            PlayerState(),
            status(MediaStatus.PLAYER_STATE_PLAYING, 90_000, live).setLiveSeekableRange(range).build(),
            null, null, null,
        )
        assertTrue(state.isLive)
        // A live stream reports an infinite duration instead of a length.
        assertEquals(Double.POSITIVE_INFINITY, state.duration, 0.0)
        // The seekable window runs from 0 to 120_000 ms, so the furthest shift back is −120 s.
        assertEquals(-120.0, state.maxTimeShift, 0.0)
        // Position 90_000 ms against the window end 120_000 ms: 90 − 120 = −30 s behind the live
        // edge.
        assertEquals(-30.0, state.timeShift, 0.0)
    }
}
