package com.dalvezo.crackle.ui.player

import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.content.ConfigService
import app.data.ContentHistoryUseCasesImpl
import app.data.RatingRestrictionFilter
import app.data.TvRecommendationRepository
import app.device.info.DeviceInfoProvider
import app.logging.TaggingLogTree
import app.maturity.MaturityLevel
import app.maturity.Preferences
import app.network.StandInBackend
import app.playlist.AdsParamsUseCaseImpl
import app.playlist.VmapUseCase
import app.tracking.PlayType
import app.usecase.GetChildrenUseCase
import app.usecase.GetContentByIdUseCase
import app.usecase.PlaybackInfoUseCase
import app.usecase.SsaiAdMarkersUseCase
import app.usecase.SsaiSessionUseCase
import app.usecase.RecommendationsByIdAndTypeUseCase
import app.usecase.UpNextSuggestionUseCase
import com.dalvezo.domain.model.upnext.UpNextTrayType
import com.dalvezo.storage.db.CrackleDatabase
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import storage.SharedPreferencesSessionStore
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PlayerVmTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val store = SharedPreferencesSessionStore(context)
    private val service = StandInBackend.contentService(store)
    /**
     * History gets its own database instance; the TvRecommendationRepository built in playerVm is
     * handed a separate one.
     */
    private val history = ContentHistoryUseCasesImpl(CrackleDatabase.create(context, null), TaggingLogTree(com.datadog.android.log.Logger()))

    /**
     * fetched runs after the config has been fetched and stored but before any use case reads it.
     * Whatever a test writes to the store there is what the view model sees.
     */
    private fun playerVm(contentId: String, fetched: () -> Unit = {}): PlayerVm {
        val config = ConfigService(service.api, store).apply { runBlocking { fetchConfig() } }.also { fetched() }
        val device = DeviceInfoProvider(context, store, store)
        // A dynamic proxy stands in for Logger: it answers every call with null and does nothing
        // else.
        val logger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Logger::class.java)) { _, _, _ -> null } as Logger
        val upNext = UpNextSuggestionUseCase(logger, GetContentByIdUseCase(service), GetChildrenUseCase(service),
            RecommendationsByIdAndTypeUseCase(service, RatingRestrictionFilter(store)), RatingRestrictionFilter(store))
        return PlayerVm(context, SavedStateHandle(mapOf("contentId" to contentId)),
            PlaybackInfoUseCase(service, RatingRestrictionFilter(store)), GetContentByIdUseCase(service),
            AdsParamsUseCaseImpl(config, device, store), TvRecommendationRepository(CrackleDatabase.create(context, null)),
            RatingRestrictionFilter(store), SsaiAdMarkersUseCase(service), logger, VmapUseCase(config, device, TaggingLogTree(com.datadog.android.log.Logger())),
            device, SsaiSessionUseCase(service, TaggingLogTree(com.datadog.android.log.Logger())), history, upNext, store)
    }

    /**
     * Polls by idling the main looper and then sleeping 20 ms, so that work from other threads can
     * post back. It gives up after 10 s and returns the current value even if until never held, so
     * a timeout surfaces as a failed assertion or a null !! at the caller.
     */
    private fun <T> LiveData<T>.await(until: (T?) -> Boolean = { it != null }): T? {
        val end = System.currentTimeMillis() + 10_000
        while (!until(value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return value
    }

    /** m1f with its stored progress, on a Fire TV model: the advertising id comes from the secure settings, as Play services is absent. */
    private fun playedBefore(position: Double, percent: Double, watched: Boolean, fetched: () -> Unit = {}): PlayerVm {
        runBlocking {
            history.getResumePosition(service.fetchContentById("m1f").getOrThrow())
            // The stored position comes back as the start offset. For example, 600.0 s at 11 % and
            // not watched resumes at 600.0 with PlayType.RESUME.
            history.updateProgress("m1f", position, percent, watched)
        }
        ShadowBuild.setModel("AFTMM")
        Settings.Secure.putString(context.contentResolver, "advertising_id", "ifa-1")
        return playerVm("m1f", fetched)
    }

    @Test
    fun csaiPlaybackResumesWithTheVmapFilled() {
        // The stand-in config's APS flag is on: the bidder is asked first and answers with no bid.
        val vm = playedBefore(600.0, 11.0, false)
        val params = vm.playbackParamsLiveData.await()!!
        // Robolectric records the started service intent, so its action proves that the bidder was
        // asked.
        assertEquals("com.amazon.kso.blackbird.GET_BID", shadowOf(context as Application).nextStartedService.action)
        assertEquals("m1f", params.playlistItem!!.id)
        assertEquals(600.0, params.startOffset, 0.0)
        assertEquals(PlayType.RESUME, vm.playType)
        // The row name is absent, so its path segment goes; the privacy string is appended.
        assertEquals(StandInBackend.server.baseUrl() + "ads?model=robolectric&ifa=ifa-1&_fw_us_privacy=1YNY", params.vmap)
    }

    @Test
    fun withoutTheApsFlagTheBidderIsNotAsked() {
        // copy keeps the rest of the stored config and only nulls the feature flags, so the APS
        // check finds no flag and no service is started. The resume offset stays 600.0.
        val vm = playedBefore(600.0, 11.0, false) { store.setConfig(store.getConfig()!!.run { copy(globals = globals.copy(featureFlags = null)) }) }
        assertEquals(600.0, vm.playbackParamsLiveData.await()!!.startOffset, 0.0)
        assertNull(shadowOf(context as Application).nextStartedService)
    }

    @Test
    fun aWatchedTitleStartsOver() {
        // With watched set (5300 s, 98 %), the stored position is ignored: the offset is 0.0 and
        // the play type is RESTART.
        val vm = playedBefore(5300.0, 98.0, true)
        assertEquals(0.0, vm.playbackParamsLiveData.await()!!.startOffset, 0.0)
        assertEquals(PlayType.RESTART, vm.playType)
    }

    @Test
    fun lockedTitleAsksForThePin() {
        store.setSession(Preferences(pin = "1234", contentMode = MaturityLevel.KIDS.ordinal))
        val vm = playerVm("m2f")
        // Readiness is signalled, yet the load is not marked failed and no playback params are
        // posted.
        assertEquals(Unit, vm.playbackReady.await())
        assertEquals(false, vm.loadFailed.value)
        assertNull(vm.playbackParamsLiveData.value)
    }

    @Test
    fun playbackInfoErrorFailsTheLoad() {
        // A trailer's playback info is refused when its rating is locked.
        store.setSession(Preferences(pin = "1234", contentMode = MaturityLevel.KIDS.ordinal))
        // Under the KIDS session, the trailer m1t gets no playback info. The load is marked failed
        // and the info LiveData stays empty.
        val vm = playerVm("m1t")
        assertEquals(true, vm.loadFailed.await())
        assertNull(vm.playbackInfoLiveData.value)
    }

    @Test
    fun upNextIsTheNextEpisodeThenOtherShows() {
        // The item the view model posts for playback loads its up-next tray.
        val vm = playerVm("s1e1")
        // The tray is derived from the playlist item the view model posts for s1e1; the next
        // episode s1e2 is its only suggestion.
        val next = vm.upNextParams.await()!!
        assertEquals(UpNextTrayType.NEXT_EPISODE, next.type)
        assertEquals(listOf("s1e2"), next.suggestions.map { it.id })
        // The last episode of the last season ends the series: other shows are suggested.
        vm.playlistItemLiveData.value = runBlocking { service.fetchContentById("s1e2").getOrThrow() }
        assertEquals(UpNextTrayType.SUGGESTED_SHOWS, vm.upNextParams.await { it?.type == UpNextTrayType.SUGGESTED_SHOWS }!!.type)
    }
}
