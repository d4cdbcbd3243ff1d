package com.dalvezo.crackle.receiver

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import com.jalvalor.alwayson.idleUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TvLauncherReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun itLogsWhatTheHomeScreenAsksThroughTheInjectedLogger() {
        app.sendBroadcast(Intent("android.media.tv.action.INITIALIZE_PROGRAMS"))

        // At info level in the device log (the tagging tree also hands it to the remote log stand-in); it is logged off the main thread.
        assertTrue(idleUntil { ShadowLog.getLogs().any { it.msg == "Received android.media.tv.action.INITIALIZE_PROGRAMS" && it.type == Log.INFO } })
    }
}
