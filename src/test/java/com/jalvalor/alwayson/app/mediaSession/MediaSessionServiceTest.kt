/*
 * Checks that a seek arriving through the host's media session turns into a script call on the web
 * app, and that a player state set from the page becomes the session's playback state. `startHome`
 * starts `RecordingHomeActivity` and uses reflection to reach the private session. Each test then
 * drives one direction and idles the looper until the result shows up.
 */
package com.jalvalor.alwayson.app.mediaSession

import android.media.session.MediaSession
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.jalvalor.alwayson.RecordingHomeActivity
import com.jalvalor.alwayson.StandInServer
import com.jalvalor.alwayson.TvProviderStandIn
import com.jalvalor.alwayson.app.HomeActivity
import com.jalvalor.alwayson.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The remote's transport keys reach the web app through the host's media session, and the page's state reaches the session. */
@RunWith(RobolectricTestRunner::class)
class MediaSessionServiceTest {
    /** The home activity started against the stand-ins, and its media session service's session. */
    private fun startHome(): Pair<RecordingHomeActivity, MediaSessionCompat> {
        // Reading `host` forces `StandInServer`'s object to initialize before the activity starts.
        // The value itself is thrown away.
        StandInServer.host
        TvProviderStandIn.register()
        val activity = Robolectric.buildActivity(RecordingHomeActivity::class.java).setup().get()
        // `getDeclaredField` throws `NoSuchFieldException` if these private field names change, so
        // renaming `mediaSessionService` or `mSession` breaks the helper first.
        val service = HomeActivity::class.java.getDeclaredField("mediaSessionService").apply { isAccessible = true }.get(activity)
        return activity to MediaSessionService::class.java.getDeclaredField("mSession").apply { isAccessible = true }.get(service) as MediaSessionCompat
    }

    @Test
    fun transportControlsReachTheWebAppAndItsStateReachesTheSession() {
        val (activity, session) = startHome()

        activity.requestDeepLinkId()
        // as the system relays a controller's seek to the session
        val stub = MediaSession::class.java.getDeclaredField("mCbStub").apply { isAccessible = true }.get(session.mediaSession)
        // The call goes into the framework's callback stub directly, as a remote controller's seek
        // would. Only the last argument, 42000 ms, is checked downstream, where it must appear
        // unchanged as `data`.
        stub.javaClass.getMethod("onSeekTo", String::class.java, Int::class.java, Int::class.java, Long::class.java).invoke(stub, "remote", 0, 0, 42000L)
        assertTrue(idleUntil { activity.ran("webApp.onAndroidMediaMessage({\"action\":\"AdjustSeekPosition\",\"data\":42000})") })

        // Going by the second test, the arguments are state name, position in ms and speed:
        // "paused" at 5000 with speed 0.
        activity.setSessionPlayerState("paused", 5000, 0)
        // The playback state arrives asynchronously, so the loop idles until one is set. A timeout
        // here is not asserted; it surfaces as a failure on the next line.
        idleUntil { session.controller.playbackState != null }
        assertEquals(PlaybackStateCompat.STATE_PAUSED, session.controller.playbackState.state)
    }

    @Test
    fun aPausedPlayerKeepsItsPositionStill() {
        val (activity, session) = startHome()

        activity.setSessionPlayerState("paused", 5000, 0)
        idleUntil { session.controller.playbackState != null }
        assertEquals(5000L, session.controller.playbackState.position)
        assertEquals(0f, session.controller.playbackState.playbackSpeed)
    }
}
