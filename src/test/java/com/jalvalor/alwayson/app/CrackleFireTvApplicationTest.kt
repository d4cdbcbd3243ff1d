/*
 * Boots CrackleFireTvApplication under Robolectric and checks that its start sends exactly one
 * broadcast: a device-messaging registration addressed to the app's own package. It then builds a
 * RecordingHomeActivity with the build model set to AFTMM and checks that the page loaded is
 * StandInServer's index.html.
 */
package com.jalvalor.alwayson.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.jalvalor.alwayson.RecordingHomeActivity
import com.jalvalor.alwayson.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = CrackleFireTvApplication::class)
class CrackleFireTvApplicationTest {
    @Test
    fun startsWithDeviceMessagingThenHostsTheWebApp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // single() fails if the application sent no broadcast, or more than one, during start.
        val registration = shadowOf(app).broadcastIntents.single()
        assertEquals("com.amazon.device.messaging.intent.REGISTRATION", registration.action)
        assertEquals(app.packageName, registration.`package`)

        // Reading StandInServer.base starts the server and sets its properties before the activity
        // reads them.
        val webApp = "${StandInServer.base}/index.html"
        ShadowBuild.setModel("AFTMM")
        val activity = Robolectric.buildActivity(RecordingHomeActivity::class.java).setup().get()
        assertEquals(webApp, shadowOf(activity.page()).lastLoadedUrl)
    }
}
