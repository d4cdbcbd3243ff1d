/*
 * Exercises the home-screen channel path against TvProviderStandIn and the JobScheduler. On the
 * initialize-programs broadcast, ChannelReceiver inserts one preview channel and schedules job 0
 * with that channel's id in its extras. UpdateChannelJobService, started for a channel, replaces
 * that channel's preview programs with the curation items StandInServer serves. The test takes a
 * pending job with id 1 as the sign that this work has finished.
 */
package com.jalvalor.alwayson

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import android.os.PersistableBundle
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home-screen channel: created on the TV provider's request, then filled by its job from the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChannelJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var tvProvider: TvProviderStandIn

    @Before
    fun setUp() {
        // Reading host forces the StandInServer object to initialize, which starts the server and
        // sets its system properties before anything contacts it.
        StandInServer.host
        tvProvider = TvProviderStandIn.register()
    }

    private val scheduler get() = context.getSystemService(JobScheduler::class.java)!!

    @Test
    fun initializeProgramsCreatesTheChannelOnceAndSchedulesItsUpdate() {
        // The broadcast is delivered twice to show that a repeat finds the existing channel
        // instead of adding a second one.
        repeat(2) { ChannelReceiver().onReceive(context, Intent(TvContract.ACTION_INITIALIZE_PROGRAMS)) }
        val channels = tvProvider.rows("channel")
        assertEquals(listOf("DEFAULT_CHANNEL"), channels.map { it.getAsString("internal_provider_id") })
        assertEquals(TvContract.Channels.TYPE_PREVIEW, channels[0].getAsString("type"))
        // Pending job 0 carries the provider-assigned _id of the channel as channelId, the same
        // extra the job's parameters carry in the next test.
        assertEquals(channels[0].getAsLong("_id"), scheduler.getPendingJob(0)!!.extras.getLong("channelId"))
    }

    @Test
    fun theJobReplacesTheChannelsProgramsWithTheSpotlightItems() {
        UpdateChannelJobService.scheduleUpdatePrograms(context, 5)
        // An older program already on channel 5; afterward only the two spotlight items remain, so
        // the job must have removed it.
        tvProvider.insert(TvContract.PreviewPrograms.CONTENT_URI, android.content.ContentValues().apply { put("channel_id", 5L) })
        val extras = PersistableBundle().apply { putLong("channelId", 5) }
        val params = JobParameters(null, null, 0, extras, null, null, 0, false, false, false, null, null, null)
        val service = Robolectric.buildService(UpdateChannelJobService::class.java).create().get()

        assertTrue(service.onStartJob(params))
        // Job 1 appears only after the job's background work, so the program rows are read after
        // this wait.
        assertTrue(idleUntil { scheduler.getPendingJob(1) != null })
        val programs = tvProvider.rows("preview_program")
        assertEquals(listOf("crackle://Media/11", "crackle://Media/12"), programs.map { it.getAsString("intent_uri") })
        assertEquals(listOf(5L, 5L), programs.map { it.getAsLong("channel_id") })
    }
}
