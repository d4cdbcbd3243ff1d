/*
 * Drives `CYIAdobePrimetimePlayer` the way the engine does, by calling its private methods by
 * name. `EnginePlayerStandIn` records the event codes, errors and caption availability that the
 * player reports back. `@Before` creates the player inside a layout and makes the media player, so
 * each test starts from that state. Tests cover loading a local playlist, play/pause, seek,
 * captions, a load failure, caption styling and heartbeat setup, and each one ends with `destroy`.
 */
package com.jalvalor.androidtv.videoplayer

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.adobe.mediacore.MediaPlayer
import com.adobe.mediacore.TextFormat
import com.jalvalor.androidtv.EngineActivityStandIn
import com.jalvalor.androidtv.EnginePlayerStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Same instrumentation and shadows as `EngineActivityTest`, so the player's native reports land in
 * `EnginePlayerStandIn`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["com.ixnevel.uswish", "com.jalvalor.androidtv.SonyCrackleActivity", "com.jalvalor.androidtv.StreamSenseHandler", "com.jalvalor.androidtv.videoplayer.CYIAdobePrimetimePlayer"],
    shadows = [EngineActivityStandIn::class, EnginePlayerStandIn::class],
)
class PrimetimePlayerTest {
    private val player = CYIAdobePrimetimePlayer()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** What the engine does: it calls the player's private methods by name. */
    private fun engine(method: String, vararg args: Any): Any? =
        player.javaClass.declaredMethods.single { it.name == method }.apply { isAccessible = true }.invoke(player, *args)

    private fun field(name: String): Any? = player.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(player)

    /**
     * Reads the private field on every access, so it reflects the player's current media player.
     */
    private val mediaPlayer get() = field("mMediaPlayer") as MediaPlayer

    @Before
    fun createUnderTheEngineSurface() {
        val layout = FrameLayout(activity).apply { addView(View(activity)) }
        activity.setContentView(layout)
        // The recorded lists are static, so they are cleared before each test.
        EnginePlayerStandIn.messages.clear()
        EnginePlayerStandIn.errors.clear()
        player.create(activity, 1, layout)
        engine("_createPlayer")
    }

    @Test
    fun loadsPlaysPausesSeeksAndShowsCaptionsAsTheEngineAsks() {
        // A local playlist with one default English closed-caption rendition, an I-frame stream
        // and two 60 s segments.
        val playlist = File.createTempFile("title", ".m3u8").apply {
            writeText("#EXTM3U\n#EXT-X-MEDIA:TYPE=CLOSED-CAPTIONS,GROUP-ID=\"cc\",NAME=\"English\",LANGUAGE=\"en\",DEFAULT=YES,INSTREAM-ID=\"CC1\"\n" +
                "#EXT-X-I-FRAME-STREAM-INF:BANDWIDTH=90000,URI=\"iframes.m3u8\"\n#EXTINF:60.0,\na.ts\n#EXTINF:60.0,\nb.ts\n")
        }
        // The start position is given in seconds: 30 becomes 30000 ms below.
        engine("_startPlayback", playlist.toURI().toString(), 30, 0)
        // Idling lets the prepare and play events posted to the main looper run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MediaPlayer.PlayerState.PLAYING, mediaPlayer.status)
        assertEquals(30000L, mediaPlayer.currentTime)
        assertTrue(EnginePlayerStandIn.captionsAvailable)

        engine("_togglePlayPause")
        assertTrue(player.isPaused)
        engine("_onSeekStart")
        // 90.5 s of seek end becomes 90500 ms of current time.
        engine("_onSeekEnd", 90.5f)
        assertEquals(90500L, mediaPlayer.currentTime)
        engine("_setClosedCaption", true)
        assertEquals(MediaPlayer.Visibility.VISIBLE, mediaPlayer.ccVisibility)
        // Enabling captions selects the playlist's English track.
        assertEquals("English", mediaPlayer.currentItem.selectedClosedCaptionsTrack.name)

        // INITIALIZED, PREPARING, BUFFER_START, PREPARED, PLAYING, PLAYBACK_START, BUFFER_COMPLETE, PAUSED, SEEK_START, SEEK_COMPLETE
        assertEquals(listOf(1, 2, 11, 3, 7, 5, 12, 8, 9, 10), EnginePlayerStandIn.messages)
        player.destroy()
    }

    @Test
    fun reportsAnUnloadablePlaylistToTheEngineAndResets() {
        // A path that cannot be opened, so loading fails.
        engine("_startPlayback", File("/nonexistent/title.m3u8").toURI().toString(), 0, 0)
        // Only the error code before the first space is checked.
        assertEquals("1", EnginePlayerStandIn.errors.single().substringBefore(' '))
        // the player is reset (IDLE) before the error message goes out
        assertEquals(listOf(1, 2, 0, 13), EnginePlayerStandIn.messages)
        assertEquals(MediaPlayer.PlayerState.IDLE, mediaPlayer.status)
        player.destroy()
    }

    @Test
    fun showsEmbossedCaptionsRaised() {
        // font effect 1 is EMBOSSED
        engine("_setCustomCCStyle", 0, 0, 1, 0, 0, 0, 100, 100, 0)
        assertEquals(TextFormat.FontEdge.RAISED, field("mCCFontEffect"))
        player.destroy()
    }

    @Test
    fun setsUpTheHeartbeatOfAVideoShorterThanFourChapters() {
        // Heartbeat setup with a count of 3, which the test name places below four chapters, must
        // still mark the heartbeat ready.
        engine("_setupHeartbeat", "1", "Clip", 3, "app", "job", "publisher", "tracking.example", false)
        assertTrue(field("mIsHeartbeatReady") as Boolean)
        player.destroy()
    }
}
