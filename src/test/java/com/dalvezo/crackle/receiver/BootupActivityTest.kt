/*
 * Sends the boot broadcast to the application and checks the periodic unique work it enqueues with
 * WorkManager.
 */
package com.dalvezo.crackle.receiver

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.network.StandInBackend
import com.dalvezo.crackle.CrackleTvApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BootupActivityTest {
    @Test
    fun theBootSchedulesTheHourlyTvMediaSyncOnceOnline() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        System.setProperty("api.baseUrl", StandInBackend.server.baseUrl())
        // WorkManager is process-wide: one an earlier test's Application made would keep that test's work and component.
        if (WorkManagerImpl.getInstance(app).applicationContext !== app) WorkManagerImpl.setDelegate(WorkManagerImpl(app, (app as CrackleTvApplication).workManagerConfiguration))

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Runs the main looper so the broadcast receiver executes before WorkManager is queried.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if the unique name has no entry or more than one.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("TvMediaSynchronizer").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // One hour is 3,600,000 ms and the five minutes below are 300,000 ms; the work also waits
        // for a connected network.
        assertEquals(TimeUnit.HOURS.toMillis(1), work.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(TimeUnit.MINUTES.toMillis(5), work.initialDelayMillis)
        assertEquals(NetworkType.CONNECTED, work.constraints.requiredNetworkType)
    }
}
