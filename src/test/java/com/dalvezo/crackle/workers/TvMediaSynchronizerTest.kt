package com.dalvezo.crackle.workers

import com.dalvezo.crackle.ui.BrowseTesting
import org.junit.After
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.injection.ActionGlobalPlayerFragment
import app.network.StandInBackend
import com.dalvezo.crackle.CrackleTvApplication
import com.dalvezo.crackle.ui.MainActivity
import com.jalvalor.alwayson.TvProviderStandIn
import com.jalvalor.alwayson.idleUntil
import com.jalvalor.androidtv.R
import licensing.LicenseServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class TvMediaSynchronizerTest {
    @After
    fun endActivities() = BrowseTesting.endActivities()

    private val app = ApplicationProvider.getApplicationContext<CrackleTvApplication>()
    private val tvProvider = TvProviderStandIn.register()

    /** Runs the sync once, as WorkManager runs the scheduled work, and gives its end state. */
    private fun sync(): WorkInfo.State {
        System.setProperty("api.baseUrl", StandInBackend.server.baseUrl())
        // WorkManager is process-wide: one an earlier test's Application made would run the sync with that test's component.
        if (WorkManagerImpl.getInstance(app).applicationContext !== app) WorkManagerImpl.setDelegate(WorkManagerImpl(app, app.workManagerConfiguration))
        val workManager = WorkManager.getInstance(app)
        val request = OneTimeWorkRequestBuilder<TvMediaSynchronizer>().build()
        workManager.enqueue(request)
        idleUntil { workManager.getWorkInfoById(request.id).get()!!.state.isFinished }
        return workManager.getWorkInfoById(request.id).get()!!.state
    }

    @Test
    fun theSyncPublishesTheHomeCurationAsAChannelOfProgramsThatOpenTheirDetails() {
        // The hourly run finds its channel again: still one channel with the curation's programs.
        repeat(2) { assertEquals(WorkInfo.State.SUCCEEDED, sync()) }

        assertEquals(listOf("default"), tvProvider.rows("channel").map { it.getAsString("internal_provider_id") })
        val programs = tvProvider.rows("preview_program")
        assertEquals(listOf("m2", "m1", "m3"), programs.map { it.getAsString("internal_provider_id") })
        assertEquals("https://media.example/program/m2", programs[0].getAsString("intent_uri"))
    }

    @Test
    fun aPlayedTitleGoesToWatchNextWithItsPlayLinkAndStaysThereThroughTheNextSync() {
        BrowseTesting.onStandIn(LicenseServer(0).start().url())
        BrowseTesting.fireTv()
        val nav = BrowseTesting.startMain().get().findNavController(R.id.navHostFragmentMain)
        idleUntil { nav.currentDestination.let { it != null && it.id != R.id.splashFragment } }

        // The player screen, as a play button opens it: the title's playback starts.
        nav.navigate(ActionGlobalPlayerFragment("m1f", null))
        idleUntil { tvProvider.rows("watch_next_program").isNotEmpty() }
        val played = tvProvider.rows("watch_next_program").single()
        assertEquals("m1f" to "https://media.example/play/m1f", played.getAsString("internal_provider_id") to played.getAsString("intent_uri"))

        // The sync publishes the channel and leaves the played title in Watch Next (it removes only programs it stored before).
        assertEquals(WorkInfo.State.SUCCEEDED, sync())
        assertEquals(listOf("default"), tvProvider.rows("channel").map { it.getAsString("internal_provider_id") })
        assertEquals(listOf("m1f"), tvProvider.rows("watch_next_program").map { it.getAsString("internal_provider_id") })
    }
}
