package com.dalvezo.crackle.ui.player

import com.dalvezo.crackle.ui.BrowseTesting
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.session.MediaSession
import android.net.ConnectivityManager
import android.view.KeyEvent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import app.injection.ActionGlobalPlayerFragment
import app.databinding.PlayerInfoBinding
import app.maturity.MaturityLevel
import app.media2.MediaSessionController
import app.maturity.Preferences
import app.network.StandInBackend
import app.settings.pin.PinFragment
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.dalvezo.crackle.ui.MainActivity
import com.dalvezo.crackle.ui.player_info.PlayerInfoDialog
import com.dalvezo.domain.model.playback.ad_marker.AdMarkerInfo
import com.dalvezo.player.CracklePlayerView
import com.dalvezo.player.SmartSeekBar
import com.jalvalor.androidtv.R
import com.sun.net.httpserver.HttpServer
import licensing.LicenseServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetwork
import server.StandInServer
import storage.SharedPreferencesSessionStore
import java.net.InetSocketAddress
import java.net.URL
import java.nio.file.Paths
import java.time.Duration
import java.util.concurrent.CountDownLatch

/** The player screen, opened in the program's activity for a title of the stand-in server: it loads the title behind the licence check, its info and caption choices open over it, an SSAI title's ad markers reach its seek bar, and a locked title asks for the PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class PlayerFragmentTest {
    private val licence = LicenseServer(0).start()
    /** The licence stand-in's answer, held until the test lets it through (at most 20 s, before the SDK's 30 s timeout,
     *  which it counts as validated): the title loads behind the check. */
    private val held = CountDownLatch(1)
    private val relay = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            held.await(20, java.util.concurrent.TimeUnit.SECONDS)
            val answer = (URL(licence.url()).openConnection() as java.net.HttpURLConnection).apply {
                doOutput = true
                outputStream.use { it.write(exchange.requestBody.readAllBytes()) }
            }.inputStream.use { it.readAllBytes() }
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        executor = java.util.concurrent.Executors.newCachedThreadPool()
        start()
    }

    @After
    fun stop() {
        BrowseTesting.endActivities()
        held.countDown()
        relay.stop(0)
        licence.stop()
    }

    /** The program's activity with the player screen opened for a title, as the play buttons do. */
    private fun open(contentId: String, backend: StandInServer = StandInBackend.server): MainActivity {
        System.setProperty("player.licenseUrl", "http://127.0.0.1:${relay.address.port}/licensing")
        System.setProperty("api.baseUrl", backend.baseUrl())
        for (key in listOf("mparticle.key", "mparticle.secret")) System.setProperty(key, "test")
        // A Fire TV: the ads' advertising id comes from the secure settings, as Play services is absent.
        ShadowBuild.setModel("AFTMM")
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<Context>().contentResolver, "advertising_id", "ifa-1")
        val activity = BrowseTesting.startMain().get()
        val nav = activity.findNavController(R.id.navHostFragmentMain)
        // The way in fetches the app's config before a title can be played.
        runUntil { nav.currentDestination?.takeIf { it.id != R.id.splashFragment } }
        nav.navigate(ActionGlobalPlayerFragment(contentId, null))
        return activity
    }

    @Test
    fun loadsTheTitleItIsOpenedForUntilTheLicenceIsRefused() {
        val activity = open("m1f")
        val player = runUntil { (activity.findViewById<CracklePlayerView>(R.id.playerView)?.getChildAt(0) as? PlayerView)?.player }
        val errors = mutableListOf<PlayerErrorCode>()
        player.on(PlayerEvent.Error::class) { errors += it.code }
        assertEquals(StandInBackend.server.baseUrl() + "media/movie.mpd", runUntil { player.source }.config.url)

        held.countDown()
        assertEquals(PlayerErrorCode.LicenseAuthenticationFailed, runUntil { errors.firstOrNull() })
        // The refusal shows the app's retry dialog, once: over the activity, not again in the screen's own manager.
        val retry = runUntil { activity.supportFragmentManager.findFragmentByTag("dismiss_default_dialog_fragment") as? DialogFragment }
        assertEquals(activity.getString(R.string.hint_failed_to_fetch_media_text), runUntil { retry.view?.findViewById<TextView>(R.id.message) }.text.toString())
        assertNull(activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentByTag("dismiss_default_dialog_fragment"))
    }

    @Test
    fun theControlsOpenTheTitlesInfoAndTheCaptionChoicesOverThePlayer() {
        val activity = open("m1f")
        val nav = activity.findNavController(R.id.navHostFragmentMain)
        runUntil { activity.findViewById<View>(R.id.secondaryButton) }.performClick()
        runUntil { nav.currentDestination?.takeIf { it.id == R.id.playerInfoDialog } }
        val info = runUntil { (activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull() as? PlayerInfoDialog)?.binding as? PlayerInfoBinding }
        assertEquals("Close movie info", runUntil { info.titleView.text?.toString()?.takeIf { it.isNotEmpty() } })

        // Its title closes it, back to the player.
        info.titleView.performClick()
        assertEquals(R.id.playerFragment, runUntil { nav.currentDestination?.id?.takeIf { it != R.id.playerInfoDialog } })
        // The CC button opens the caption choices.
        activity.findViewById<View>(R.id.captionsButton).performClick()
        assertEquals(R.id.playerClosedCaptions, runUntil { nav.currentDestination?.id?.takeIf { it != R.id.playerFragment } })
    }

    @Test
    fun aLockedTitleAsksForThePin() {
        SharedPreferencesSessionStore(ApplicationProvider.getApplicationContext()).setSession(Preferences(pin = "1234", contentMode = MaturityLevel.KIDS.ordinal))
        val activity = open("m2f")
        val screen = runUntil { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? PlayerFragment }
        runUntil { screen.childFragmentManager.findFragmentByTag("PinFragment") as? PinFragment }
    }

    @Test
    fun anSsaiTitlesAdMarkersReachTheSeekBar() {
        val activity = open("m3f")
        val seekBar = runUntil { activity.findViewById<SmartSeekBar>(R.id.seekbar) }
        // The stand-in made the session; the app rebuilds its trackingUrl as https on the default port, for a real
        // service. That port is the one step this machine can't give: the test loads the same path off the stand-in.
        val vm = runUntil { activity.findViewById<CracklePlayerView>(R.id.playerView)?.vm }
        val tracking = runUntil { vm.playbackParams.value?.ssaiSession?.trackingUrl }
        assertTrue(tracking, Regex("https://127\\.0\\.0\\.1/ssai/[-0-9a-f]+").matches(tracking))
        vm.loadAdMarkers(StandInBackend.server.baseUrl() + URL(tracking).path.removePrefix("/"))
        // The seek bar keeps the markers it draws: the catalogue's ad breaks of Quiet Valley as its SSAI session tracks them,
        // in the stitched stream's milliseconds (two 15 s pre-rolls; the 30 s mid-roll at 2400 s, moved on by them).
        @Suppress("UNCHECKED_CAST")
        val markers = runUntil { (SmartSeekBar::class.java.getDeclaredField("adMarkers").apply { isAccessible = true }.get(seekBar) as List<AdMarkerInfo>).takeIf { it.isNotEmpty() } }
        assertEquals(listOf(0f to 30_000f, 2_430_000f to 30_000f), markers.map { it.start to it.duration })
        assertEquals(listOf(0f, 15f), markers[0].ads.map { it.startTimeInSeconds })
    }

    @Test
    fun theScreenTakesAudioFocusAndKeepsItsMediaSessionActiveUntilItCloses() {
        val activity = open("m1f")
        runUntil { (activity.findViewById<CracklePlayerView>(R.id.playerView)?.getChildAt(0) as? PlayerView)?.player?.source }
        // Transient focus, for a movie's sound.
        val focus = shadowOf(activity.getSystemService(AudioManager::class.java)).lastAudioFocusRequest.audioFocusRequest
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, focus.focusGain)
        assertEquals(AudioAttributes.USAGE_MEDIA, focus.audioAttributes.usage)
        val screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as PlayerFragment
        val session = MediaSessionController::class.java.getDeclaredField("mediaSession").apply { isAccessible = true }.get(screen.mediaSessionService) as MediaSession
        assertTrue(session.isActive)
        // Back closes the screen, and with it its session.
        activity.onBackPressed()
        runUntil { session.takeUnless { it.isActive } }
    }

    @Test
    fun aLostConnectionShowsItsOverlayOverThePlayerRetryTestsItAgainAndBackLeaves() {
        // A backend of its own, out of reach once the network is lost.
        val backend = StandInServer(0, Paths.get("stubs/server/catalogue.json")).start()
        val activity = open("m1f", backend)
        runUntil { (activity.findViewById<CracklePlayerView>(R.id.playerView)?.getChildAt(0) as? PlayerView)?.player?.source }
        backend.stop()
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        val overlay = runUntil { connectionLost(activity) }
        // Retry tests the connection again: still lost, the overlay comes back.
        overlay.requireView().findViewById<View>(R.id.submit).performClick()
        val again = runUntil { connectionLost(activity)?.takeIf { it !== overlay } }
        // Back on it leaves the app.
        again.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }

    private fun connectionLost(activity: MainActivity) = (activity.supportFragmentManager.findFragmentByTag("dismiss_default_dialog_fragment") as? DialogFragment)
        ?.takeIf { it.view?.findViewById<TextView>(R.id.title)?.text?.toString() == activity.getString(R.string.connection_lost_title) }

    /** Lets the main looper's clock run in small steps while the program's threads work. */
    private fun <T : Any> runUntil(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        return value() ?: error("Timed out")
    }
}
