/*
 * Sends sender commands through `TvMediaCommandCallback` to a `SwitchVideoExtension` whose player
 * adapter records each call. It then checks the order of the calls and that the receiver's active
 * track ids end up empty.
 */
package pellavik

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.ChannelInfo
import app.connect.ConnectCallback
import app.video.StatusDetail
import app.video.Track
import app.video.VideoStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.RequestData
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.media.SeekRequestData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.PlaybackController
import playback.PlayerControl
import videostatus.SwitchVideoExtension

@RunWith(RobolectricTestRunner::class)
class TvMediaCommandCallbackTest {
    @Test
    fun senderCommandsReachThePlayerAdapter() {
        // The receiver context must exist before the callback touches the media manager.
        CastReceiverContext.initInstance(ApplicationProvider.getApplicationContext())
        val calls = mutableListOf<String>()
        // Only the control calls are recorded; the status queries return empty values.
        val player = object : PlayerControl() {
            override fun findActiveTrack(): Track? = null
            override fun getAdPlaybackStatus(): StatusDetail? = null
            override fun getVideoPlaybackStatus() = VideoStatus()
            override fun selectCaptionTrack(track: Track?) { calls += "captions ${track?.language}" }
            override fun pause() { calls += "pause" }
            override fun play() { calls += "play" }
            override fun seekTo(timeMs: Long) { calls += "seek $timeMs" }
            override fun stop(code: Int) { calls += "stop $code" }
        }
        // `postConnect` does nothing, since no connection is made in this test.
        val controller = SwitchVideoExtension(object : PlaybackController() {
            override fun postConnect(protocol: ChannelInfo, senderBundleId: String, reconnect: Boolean, callback: ConnectCallback) {}
        })
        controller.setPlayerAdapter(player)
        val commands = TvMediaCommandCallback(controller)
        val request = object : RequestData {
            override fun getRequestId() = 1L
            override fun getCustomData() = null
        }
        // A French text track with id 3.
        val french = MediaTrack.Builder(3, MediaTrack.TYPE_TEXT).setLanguage("fr").build()

        commands.onPause("phone", request)
        // A seek request with no position reaches the player as a seek to 0.
        commands.onSeek("phone", SeekRequestData(null, null))
        commands.onSelectTracksByType("phone", MediaTrack.TYPE_TEXT, listOf(french))
        // An empty track list turns captions off: the adapter receives a null track.
        commands.onSelectTracksByType("phone", MediaTrack.TYPE_TEXT, emptyList())
        // Runs anything posted to the main looper before `onStop`, so the recorded order is
        // settled.
        shadowOf(Looper.getMainLooper()).idle()
        commands.onStop("phone", request)

        assertEquals(listOf("pause", "seek 0", "captions fr", "captions null", "stop 101"), calls)
        // After the empty selection, the receiver's active track ids are an empty array.
        assertArrayEquals(LongArray(0), CastReceiverContext.getInstance().mediaManager.mediaStatusModifier.mediaTracksModifier.activeTrackIds)
    }
}
