/*
 * Checks ShowDetailsVm against the backend that StandInBackend provides. Each test builds a view
 * model for one series id through vm, waits on the main looper with BrowseTesting.awaitMain until
 * a LiveData field is filled, and then asserts the title, seasons, episodes, badges or no-content
 * event. The store field is shared by the restriction filter and the view model, so a session set
 * before vm is called decides which episodes come out locked. The last test uses a bare
 * BaseViewModel to check how queued loading toggles settle.
 */
package com.dalvezo.crackle.ui.shows.details

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.connectivity.NetworkConnectivity
import app.data.ContentHistoryUseCasesImpl
import app.data.RatingRestrictionFilter
import app.logging.TaggingLogTree
import app.maturity.MaturityLevel
import app.maturity.Preferences
import app.network.StandInBackend
import app.playlist.EpisodesLockUseCase
import app.playlist.EpisodesWithHistoryUseCase
import app.playlist.VmapUseCase
import app.usecase.GetChildrenUseCase
import app.usecase.GetContentByEpisodeUseCase
import app.usecase.GetContentByIdUseCase
import app.usecase.PlaybackInfoUseCase
import app.usecase.RecommendationsByIdAndTypeUseCase
import app.usecase.TrailerInfoUseCase
import com.dalvezo.crackle.ui.BrowseTesting
import com.dalvezo.storage.db.CrackleDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import viewmodel.BaseViewModel

@RunWith(RobolectricTestRunner::class)
class ShowDetailsVmTest {
    private val store = BrowseTesting.store()

    /**
     * The series id reaches the view model only through the SavedStateHandle, under the key
     * seriesId. The one RatingRestrictionFilter, locks, goes into recommendations, episode locks,
     * playback info and the view model itself, so all of them judge against the same store.
     */
    private fun vm(seriesId: String): ShowDetailsVm {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val content = StandInBackend.contentService()
        val locks = RatingRestrictionFilter(store)
        val history = ContentHistoryUseCasesImpl(CrackleDatabase.create(context, null), TaggingLogTree(com.datadog.android.log.Logger()))
        return ShowDetailsVm(SavedStateHandle(mapOf("seriesId" to seriesId)), GetContentByIdUseCase(content), history,
            EpisodesWithHistoryUseCase(GetChildrenUseCase(content), history), RecommendationsByIdAndTypeUseCase(content, locks),
            EpisodesLockUseCase(GetContentByEpisodeUseCase(content), locks), BrowseTesting.tracker, locks,
            TrailerInfoUseCase(content), BrowseTesting.unused(), NetworkConnectivity(context),
            PlaybackInfoUseCase(content, locks), store)
    }

    @Test
    fun detailsShowTheSeasonsAndTheEpisodesWithTheirLocks() {
        // A kids content mode with a PIN set; under this session every episode of s1 is expected
        // to be locked.
        store.setSession(Preferences(pin = "1234", contentMode = MaturityLevel.KIDS.ordinal))
        val vm = vm("s1")
        // all on an empty list is true, so without the isNotEmpty check this wait would end before
        // any episodes arrive.
        BrowseTesting.awaitMain { vm.episodes.value?.all { it.isLocked } == true && vm.episodes.value!!.isNotEmpty() }
        assertEquals("Night Shift", vm.title.value)
        // s1 has a single season, s1a, and it comes out selected.
        assertEquals(listOf("s1a" to true), vm.seasons.value!!.map { it.item.id to it.isSelected })
        assertEquals(listOf("Pilot", "Overtime"), vm.episodes.value!!.map { it.item.title })
    }

    /** The show's US rating is among the badges beside its metadata. */
    @Test
    fun theShowsRatingShowsAmongItsBadges() {
        val vm = vm("s1")
        BrowseTesting.awaitMain { vm.tags.value != null }
        assertTrue(vm.tags.value!!.map { it.title }.contains("TV-14"))
    }

    /** A show the server does not have: no seasons, and the no-content event for the screen. */
    @Test
    fun aMissingShowRaisesNoContentAndListsNoSeasons() {
        val vm = vm("gone")
        BrowseTesting.awaitMain { vm.noContentEvent.value == true }
        assertEquals(true, vm.noContentEvent.value)
        // For a missing show, seasons stays null rather than becoming an empty list.
        assertEquals(null, vm.seasons.value)
    }

    /** Loading shown and hidden again before the main thread runs ends hidden. */
    @Test
    fun loadingShownThenHiddenAtOnceEndsHidden() {
        // An anonymous subclass is enough, because showLoading, hideLoading and loadingVisible all
        // live in BaseViewModel.
        val vm = object : BaseViewModel() {}
        vm.hideLoading()
        // Settles a first hidden state through the looper before the toggle under test.
        shadowOf(Looper.getMainLooper()).idle()
        // Both calls are made before the looper runs again, so the value it finally delivers
        // depends only on their order.
        vm.showLoading()
        vm.hideLoading()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, vm.loadingVisible.value)
    }
}
