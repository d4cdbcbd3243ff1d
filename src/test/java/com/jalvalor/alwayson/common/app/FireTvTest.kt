/*
 * Exercises two entry points. First, the capability request receiver must answer with exactly one
 * broadcast to the launcher package that names the play activity. Second, a device-messaging
 * intent must travel from `MessageAlertReceiver` to `ADMMessageHandler` and into the web app. The
 * second path needs the activity to be running first, so that the handler has a page to call.
 */
package com.jalvalor.alwayson.common.app

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.jalvalor.alwayson.RecordingHomeActivity
import com.jalvalor.alwayson.StandInServer
import com.jalvalor.alwayson.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/** The Fire TV launcher's capability request, and Alexa messages that come down through device messaging. */
@RunWith(RobolectricTestRunner::class)
class FireTvTest {
    /**
     * A single application context, shared by the receivers, the shadow broadcast list and the
     * started-services queue.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun capabilityRequestIsAnsweredWithThePlayIntent() {
        // An empty `Intent` is enough to trigger the answer. `single()` then also asserts that
        // exactly one broadcast was sent.
        CapabilityRequestReceiver().onReceive(app, Intent())
        val sent = shadowOf(app).broadcastIntents.single()
        assertEquals("com.amazon.device.CAPABILITIES", sent.action)
        assertEquals("com.amazon.tv.launcher", sent.`package`)
        assertEquals("Streaming TV", sent.getStringExtra("amazon.intent.extra.DISPLAY_NAME"))
        assertEquals("com.jalvalor.alwayson.app.HomeActivity", sent.getStringExtra("amazon.intent.extra.PLAY_INTENT_CLASS"))
    }

    @Test
    fun alexaMessageReachesTheWebApp() {
        StandInServer.host
        // Fixes the build model before the activity is created, so any check of it during setup
        // sees this value.
        ShadowBuild.setModel("AFTMM")
        val activity = Robolectric.buildActivity(RecordingHomeActivity::class.java).setup().get()

        ADMMessageHandler.MessageAlertReceiver().onReceive(app, Intent("com.amazon.device.messaging.intent.RECEIVE").putExtra("directive", "play"))
        // The receiver only requests a service start. Robolectric records that intent instead of
        // running it, so the test takes it from the queue and runs the handler itself.
        val handlerIntent = shadowOf(app).nextStartedService
        Robolectric.buildService(ADMMessageHandler::class.java, handlerIntent).create().startCommand(0, 1)
        // The directive reaches the page as a JSON string passed as one JS string argument. Its
        // quotes are escaped once for JS and once more for the Kotlin literal.
        assertTrue(idleUntil { activity.ran("webApp.onAlexaMessage(\"{\\\"directive\\\":\\\"play\\\"}\")") })
    }
}
