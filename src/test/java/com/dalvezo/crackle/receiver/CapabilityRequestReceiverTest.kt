package com.dalvezo.crackle.receiver

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CapabilityRequestReceiverTest {
    @Test
    fun announcesTheAppToTheLauncherWithItsNameFromResources() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        CapabilityRequestReceiver().onReceive(app, Intent())

        val sent = shadowOf(app).broadcastIntents.single()
        assertEquals("com.amazon.device.CAPABILITIES", sent.action)
        assertEquals("com.amazon.tv.launcher", sent.`package`)
        assertEquals(app.getString(com.jalvalor.androidtv.R.string.app_name), sent.getStringExtra("amazon.intent.extra.DISPLAY_NAME"))
        assertEquals("Streaming TV", sent.getStringExtra("amazon.intent.extra.DISPLAY_NAME"))
    }
}
