/*
 * Drives HomeActivity through RecordingHomeActivity, calling its bridge methods as the page would.
 * It checks the scripts sent back, the rows written into TvProviderStandIn, started activities and
 * playback history. Key presses, shoulder buttons and joystick trigger motion become invokeAction
 * scripts. Playback, advertising-id and ad requests answer asynchronously, so those tests wait
 * with idleUntil for a script fragment. Several tests set the build model to AFTMM before starting
 * the activity.
 */
package com.jalvalor.alwayson.app

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.MotionEvent
import android.view.accessibility.AccessibilityManager
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.jalvalor.alwayson.R
import com.jalvalor.alwayson.app.localstorage.PlaybackHistory
import android.view.KeyEvent
import com.jalvalor.alwayson.RecordingHomeActivity
import com.jalvalor.alwayson.StandInServer
import com.jalvalor.alwayson.TvProviderStandIn
import com.jalvalor.alwayson.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.time.Duration

/** The web app's host on Android TV, driven through its JavaScript bridge as the page calls it. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private lateinit var tvProvider: TvProviderStandIn

    @Before
    fun setUp() {
        // Starts the local server and sets its properties before any activity reads them.
        StandInServer.host
        tvProvider = TvProviderStandIn.register()
    }

    /**
     * setup carries the activity through create, start, resume and visible, so the page has loaded
     * and the bridge is attached when a test begins.
     */
    private fun start() = Robolectric.buildActivity(RecordingHomeActivity::class.java).setup().get()

    @Test
    fun loadsTheWebAppFromItsSettingAndOffersTheBridge() {
        val activity = start()
        val webView = shadowOf(activity.page())
        assertEquals("${StandInServer.base}/index.html", webView.lastLoadedUrl)
        // The activity registers itself as the JavaScript object androidTVApp, so the page calls
        // these same methods.
        assertSame(activity, webView.getJavascriptInterface("androidTVApp"))
    }

    @Test
    fun playbackInitPlaysTheStreamAndReportsItReady() {
        val activity = start()
        // The page's JSON names the owner, the video id and the URL to play, here the server's 0.1
        // s WAV.
        activity.playbackInit("""{"ownerId":"page","videoId":"1","videoUrl":"${StandInServer.base}/media.wav"}""")
        // onPlaybackReady comes only after the stream is prepared, so the test waits for it; by
        // then the playing state update has already been sent.
        assertTrue(idleUntil { activity.ran("webApp.currentPlayer.onPlaybackReady(") })
        assertTrue(activity.ran("onVideoStateUpdate('playing')"))
    }

    @Test
    fun keysBecomeWebAppActions() {
        val activity = start()
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_L1))
        activity.onBackPressed()
        // takeLast(3) keeps the scripts from these three inputs. Trimming strips whatever guard
        // surrounds each call: "if (webApp) webApp.invokeAction('menu')" becomes
        // invokeAction('menu'), and "if (webApp) history.back()" has no "webApp." so only the
        // second trim applies.
        assertEquals(listOf("invokeAction('menu')", "invokeAction('leftShoulder1')", "history.back()"),
            activity.scripts.takeLast(3).map { it.substringAfter("webApp.").substringAfter("if (webApp) ") })
    }

    /**
     * Takes the action name from each invokeAction script; for example, ...invokeAction('menu')
     * gives menu.
     */
    private fun RecordingHomeActivity.actions() = scripts.filter { "invokeAction(" in it }.map { it.substringAfter("invokeAction('").substringBefore("'") }

    @Test
    fun aShoulderPressSendsOneActionAndALongMenuPressOnlyExtra() {
        val activity = start()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_R1))
        // A menu down with event time 0. The repeat at 600 ms carries the long-press flag, so the
        // down, repeat and up together must yield only extra and no menu action.
        val menu = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0)
        activity.dispatchKeyEvent(menu)
        activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(menu, 600, 1, KeyEvent.FLAG_LONG_PRESS))
        activity.dispatchKeyEvent(KeyEvent.changeAction(menu, KeyEvent.ACTION_UP))
        assertEquals(listOf("rightShoulder1", "extra"), activity.actions())
    }

    /**
     * A one-pointer joystick move with only the gas axis set; a gas of 0 is a released trigger.
     */
    private fun trigger(gas: Float) = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
        arrayOf(MotionEvent.PointerProperties()), arrayOf(MotionEvent.PointerCoords().apply { setAxisValue(MotionEvent.AXIS_GAS, gas) }),
        0, 0, 1f, 1f, 0, 0, android.view.InputDevice.SOURCE_JOYSTICK, 0)

    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun aHeldTriggerRepeatsEvery300msWhateverTheMotionEventsAndStopsAtRelease() {
        ShadowBuild.setModel("AFTMM")
        val activity = start()
        // Four values rising and falling at one instant must not give one action each: after 300
        // ms there are exactly two rightShoulder2 actions.
        for (gas in listOf(0.3f, 0.6f, 1f, 0.9f)) activity.onGenericMotionEvent(trigger(gas))
        idleFor(300)
        assertEquals(listOf("rightShoulder2", "rightShoulder2"), activity.actions())
        activity.onGenericMotionEvent(trigger(0f))
        // After release, 900 ms (three 300 ms periods) pass with no new action.
        idleFor(900)
        assertEquals(2, activity.actions().size)
    }

    @Test
    fun afterDestroyNeitherBroadcastsNorAHeldTriggerReachTheActivity() {
        ShadowBuild.setModel("AFTMM")
        val controller = Robolectric.buildActivity(RecordingHomeActivity::class.java).setup()
        val activity = controller.get()
        activity.onGenericMotionEvent(trigger(1f))
        // Destroyed while the trigger is still held.
        controller.pause().stop().destroy()
        val sent = activity.scripts.size
        // Neither this broadcast nor any repeat of the held trigger over the next 900 ms may add a
        // script once the activity is destroyed.
        ApplicationProvider.getApplicationContext<Context>().sendBroadcast(Intent("com.jalvalor.alwayson.alexa.message").putExtra("text", "hi"))
        idleFor(900)
        assertEquals(sent, activity.scripts.size)
    }

    @Test
    fun getAdvertisingIdAnswersWithoutAnIdWhenPlayServicesAreAbsent() {
        val activity = start()
        activity.getAdvertisingId()
        // With no id available, the callback is still called, with no argument.
        assertTrue(idleUntil { activity.ran("webApp.onAdvertisingIdReady()") })
    }

    @Test
    fun exitAppGoesHomeAndFinishes() {
        val activity = start()
        activity.exitApp()
        // exitApp finishes through the looper, so the test waits before checking the started home
        // intent.
        idleUntil { activity.isFinishing }
        assertTrue(shadowOf(activity).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun addWatchNextPublishesTheProgramAndANextNeverReplacesAContinue() {
        val activity = start()
        // The two items differ only in WatchNextType, so both describe program m3.
        fun item(type: String) = """{"WatchNextType":"$type","LastEngagementTime":5,"LastPlaybackPosition":1000,"Id":3,
            "ContentType":"episode","Description":"d","Title":"t","DurationMillis":60000,"InternalProviderId":"m3",
            "LogoUri":"","PosterArtUri":"","ReleaseDate":"2020","EpisodeNumber":2,"EpisodeTitle":"e","SeasonNumber":1,
            "IntentUri":"crackle://Media/3"}"""
        activity.addWatchNext(item("continue"))
        activity.addWatchNext(item("next"))
        val rows = tvProvider.rows("watch_next_program")
        assertEquals(listOf("m3"), rows.map { it.getAsString("internal_provider_id") })
        // 0 is TvContract's WATCH_NEXT_TYPE_CONTINUE, so the later next item did not overwrite the
        // continue row.
        assertEquals(0, rows[0].getAsInteger("watch_next_type"))
        // EpisodeNumber 2 is stored as the display string "2".
        assertEquals("2", rows[0].getAsString("episode_display_number"))
    }

    @Test
    fun completedPlaybackIsRecordedForTheSignedInUser() {
        val activity = start()
        // The history is kept per user, so the login has to come first for the completion to be
        // filed under user1.
        activity.onUserLoggedIn("user1")
        activity.recordMediaPlaybackCompleted(99, "99")
        assertTrue(PlaybackHistory.getInstance(activity).hasPlayedMedia(99, "user1"))
    }

    @Test
    fun startedOfflineWithTalkBackOnItShowsTheNoticeAndClosesCleanly() {
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        // With no active network, the activity starts offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        turnOnSpokenFeedback()
        val controller = Robolectric.buildActivity(RecordingHomeActivity::class.java).setup()
        // The notice is the first child of the content view and must show the no-internet string.
        val notice = controller.get().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals(controller.get().getString(R.string.web_app_no_internet), notice.text)
        // Running the full teardown checks that closing from this offline, spoken-feedback state
        // does not throw.
        controller.pause().stop().destroy()
    }

    private fun turnOnSpokenFeedback() =
        shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(AccessibilityManager::class.java)).apply {
            setEnabled(true)
            // Accessibility is enabled with one service whose feedback type is spoken.
            setEnabledAccessibilityServiceList(listOf(AccessibilityServiceInfo().apply { feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN }))
        }

    @Test
    fun speakingAfterTalkBackIsTurnedOnPastCreateDoesNotCrash() {
        val activity = start()
        // Spoken feedback is turned on only after setup, so the two speak calls run on state the
        // activity did not see at create; the test passes if neither throws.
        turnOnSpokenFeedback()
        activity.speakAndroidLine("hello")
        activity.speakPause()
    }

    @Test
    fun requestAmazonAPSAdsTellsTheWebAppThereIsNoBid() {
        ShadowBuild.setModel("AFTMM")
        val activity = start()
        activity.requestAmazonAPSAds("app", "pattern", "{}", "1000", "false")
        // The fragment is the start of a JSON string argument whose first field is
        // amazonAdsResponseError; the layered escapes are Kotlin's quoting of those inner quotes.
        assertTrue(idleUntil { activity.ran("webApp.onAmazonAdsMessage(\"{\\\"amazonAdsResponseError\\\"") })
    }
}
