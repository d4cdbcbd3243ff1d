package com.dalvezo.crackle.workers

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.network.StandInBackend
import com.jalvalor.alwayson.TvProviderStandIn
import com.jalvalor.alwayson.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TvMediaSynchronizerTest {
    @Test
    fun theSyncPublishesTheHomeCurationAsAChannelOfProgramsThatOpenTheirDetails() {
        System.setProperty("api.baseUrl", StandInBackend.server.baseUrl())
        val tvProvider = TvProviderStandIn.register()
        val workManager = WorkManager.getInstance(ApplicationProvider.getApplicationContext<Application>())
        val request = OneTimeWorkRequestBuilder<TvMediaSynchronizer>().build()

        workManager.enqueue(request)

        idleUntil { workManager.getWorkInfoById(request.id).get()!!.state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()!!.state)
        assertEquals(listOf("default"), tvProvider.rows("channel").map { it.getAsString("internal_provider_id") })
        val programs = tvProvider.rows("preview_program")
        assertEquals(listOf("m2", "m1", "m3"), programs.map { it.getAsString("internal_provider_id") })
        assertEquals("https://media.example/program/m2", programs[0].getAsString("intent_uri"))
    }
}
