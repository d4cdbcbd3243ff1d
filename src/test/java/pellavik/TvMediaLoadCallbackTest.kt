/*
 * Delivers a sender's load request as the system would, as JSON in an intent handed to the Cast
 * `MediaManager`. It then checks what `TvMediaLoadCallback` does with it. The controller wraps
 * `VideoStatusMonitorExtension` in `SwitchVideoExtension`, and the session state records every
 * `startVideo` call. So a load either starts one video with its guid, title, URL and position, or
 * starts none.
 */
package pellavik

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.ChannelInfo
import app.connect.ConnectCallback
import app.video.Video
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.media.MediaManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playback.PlaybackController
import playback.SessionState
import videostatus.SwitchVideoExtension
import videostatus.VideoStatusMonitorExtension

@RunWith(RobolectricTestRunner::class)
class TvMediaLoadCallbackTest {
    /**
     * One list per test instance, filled by the session state's `startVideo`.
     */
    private val started = mutableListOf<Pair<Video, Long>>()

    /** A sender's load of [mediaInfo], through the receiver, the callback and the controller's extensions. */
    private fun load(mediaInfo: MediaInfo, currentTime: Long = 0): MediaManager {
        // Set up anew on every load, before the media manager is fetched.
        CastReceiverContext.initInstance(ApplicationProvider.getApplicationContext())
        val screen = object : PlaybackController() {
            override fun postConnect(protocol: ChannelInfo, senderBundleId: String, reconnect: Boolean, callback: ConnectCallback) {}
        }
        // The screen controller is wrapped in two extensions, with `SwitchVideoExtension`
        // outermost, and that wrapped controller is what the callback receives.
        val controller = SwitchVideoExtension(VideoStatusMonitorExtension(screen))
        controller.updateSessionState(object : SessionState() {
            override fun startVideo(video: Video, position: Long) {
                started += video to position
            }
        })
        val mediaManager = CastReceiverContext.getInstance().mediaManager
        mediaManager.setMediaLoadCommandCallback(TvMediaLoadCallback(controller))
        val load = MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setCurrentTime(currentTime).build()
        // The request is serialized the way the receiver gets it from the system, as a JSON string
        // in an intent extra.
        val intent = Intent().putExtra(MediaManager.EXTRA_LOAD_REQUEST, load.toJson().toString())

        // `onNewIntent` returns true only when the media manager recognizes and takes the load
        // intent.
        assertTrue(mediaManager.onNewIntent(intent))
        // Lets the callback's work posted to the main looper run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
        return mediaManager
    }

    @Test
    fun castLoadStartsTheVideoThroughTheControllerAndUpdatesTheReceiverStatus() {
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply { putString(MediaMetadata.KEY_TITLE, "Night Drive") }
        val mediaInfo = MediaInfo.Builder("http://127.0.0.1/night-drive.m3u8")
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("application/x-mpegURL")
            .setMetadata(metadata)
            .setCustomData(JSONObject().put("guid", "category:vod::media:42"))
            .build()
        val mediaManager = load(mediaInfo, 3000)

        val (video, position) = started.single()
        assertEquals("category:vod::media:42", video.guid)
        assertEquals("Night Drive", video.title)
        assertEquals("http://127.0.0.1/night-drive.m3u8", video.videoUrl)
        // The request's current time, 3000, arrives unchanged as the start position.
        assertEquals(3000L, position)
        assertEquals("http://127.0.0.1/night-drive.m3u8", mediaManager.mediaStatusModifier.mediaInfoModifier.mediaInfo.contentId)
        // The receiver status was broadcast once for the load.
        assertEquals(1, mediaManager.broadcastCount)
    }

    @Test
    fun castLoadWhoseCustomDataLacksTheGuidStartsNoVideo() {
        // The custom data has no guid entry, so the load must not start anything.
        load(MediaInfo.Builder("http://127.0.0.1/night-drive.m3u8").setCustomData(JSONObject().put("vzbVersion", "1.0")).build())

        assertTrue(started.isEmpty())
    }
}
