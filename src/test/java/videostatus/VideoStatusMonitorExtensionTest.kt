/*
 * Wires a monitor to a playback controller whose sync channel records every message it is asked to
 * send. The player always reports PLAYING at 5000 of 60000 ms. The test waits for the first
 * message and then resets the adapter. It checks that the first message is a status update built
 * from the video info and player state, and that the last carries INTERRUPTED.
 */
package videostatus

import android.os.Looper
import app.command.Callback
import app.config.ChannelInfo
import app.connect.ConnectCallback
import app.message.DetailedResponse
import app.message.Message2
import app.video.PlaybackState
import app.video.StatusDetail
import app.video.Track
import app.video.Video
import app.video.VideoStatus
import channel.BaseChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.PlaybackController
import playback.PlayerControl

@RunWith(RobolectricTestRunner::class)
class VideoStatusMonitorExtensionTest {
    @Test
    fun playerStatusGoesOutOnTheSyncChannelUntilTheAdapterIsReset() {
        val sent = mutableListOf<Message2>()
        val screen = object : PlaybackController() {
            // The body is empty, so the controller makes no connection of its own; only the
            // channel set below matters.
            override fun postConnect(protocol: ChannelInfo, senderBundleId: String, reconnect: Boolean, callback: ConnectCallback) {}
        }
        screen.channel = object : BaseChannel("sync") {
            // Records the message and never calls the callback.
            override fun send(message: Message2, callback: Callback<Boolean>?) {
                sent += message
            }
        }
        val player = object : PlayerControl() {
            override fun getVideoPlaybackStatus() = VideoStatus().apply {
                status = PlaybackState.PLAYING
                setPositionMillis(5000)
                setDurationMillis(60000)
            }
            override fun findActiveTrack(): Track? = null
            override fun getAdPlaybackStatus(): StatusDetail? = null
            override fun selectCaptionTrack(track: Track?) {}
            override fun pause() {}
            override fun play() {}
            override fun seekTo(timeMs: Long) {}
            override fun stop(code: Int) {}
        }
        val monitor = VideoStatusMonitorExtension(screen)
        monitor.setVideoInfo(Video().apply { guid = "category:vod::media:42"; title = "Night Drive" })
        monitor.setPlayerAdapter(player)
        // Waits up to 100 × 20 ms, about 2 s, idling the main looper each time so that work posted
        // there runs.
        for (i in 1..100) {
            if (sent.isNotEmpty()) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // After this reset, the last recorded message must carry INTERRUPTED.
        monitor.resetPlayerAdapter(true)

        val status = sent.first() as DetailedResponse
        assertEquals("upd", status.kind)
        assertEquals("status", status.command)
        // The status field carries the video guid, not the playback state.
        assertEquals("category:vod::media:42", status.status)
        assertEquals("Night Drive", status.title)
        assertEquals("PLAYING", status.playbackState)
        assertEquals(5000L, status.position)
        assertEquals("INTERRUPTED", (sent.last() as DetailedResponse).playbackState)
        assertSame(monitor, player.extension)
    }
}
