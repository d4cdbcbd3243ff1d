/*
 * Sends the launcher's capability request broadcast and checks the reply the application
 * broadcasts back.
 */
package com.dalvezo.crackle.receiver

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CapabilityRequestReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun announcesTheAppToTheLauncherWithItsNameFromResources() {
        app.sendBroadcast(Intent("com.amazon.device.REQUEST_CAPABILITIES"))
        // Idles the main looper so the receiver answers before the sent broadcasts are read.
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one reply with this action must be among everything the app broadcast.
        val sent = shadowOf(app).broadcastIntents.single { it.action == "com.amazon.device.CAPABILITIES" }
        assertEquals("com.amazon.tv.launcher", sent.`package`)
        assertEquals(app.getString(com.jalvalor.androidtv.R.string.app_name), sent.getStringExtra("amazon.intent.extra.DISPLAY_NAME"))
        // Pins the resource value as well, so a changed app_name fails here.
        assertEquals("Streaming TV", sent.getStringExtra("amazon.intent.extra.DISPLAY_NAME"))
    }
}
