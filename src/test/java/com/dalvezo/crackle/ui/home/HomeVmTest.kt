package com.dalvezo.crackle.ui.home

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.connectivity.NetworkConnectivity
import app.content.hero.HeroContentItem
import app.data.ContentAvailabilityFilter
import app.data.ContentHistoryUseCasesImpl
import app.data.RatingLevelProvider
import app.data.RatingRestrictionFilter
import app.logging.TaggingLogTree
import app.maturity.MaturityLevel
import app.maturity.Preferences
import app.network.StandInBackend
import app.usecase.GetChildrenUseCase
import app.usecase.GetContentByIdUseCase
import app.usecase.GetHeroUseCase
import app.usecase.HomeCurationsUseCase
import app.usecase.PlaybackInfoUseCase
import app.usecase.PlaylistItemsUseCase
import app.usecase.TrailerInfoUseCase
import com.dalvezo.crackle.ui.BrowseTesting
import com.dalvezo.domain.model.Playlist
import com.dalvezo.storage.db.CrackleDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeVmTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun homeVm(): HomeVm {
        val content = StandInBackend.contentService()
        val store = BrowseTesting.store()
        val logger = TaggingLogTree(com.datadog.android.log.Logger())
        return HomeVm(GetHeroUseCase(content), HomeCurationsUseCase(content),
            ContentHistoryUseCasesImpl(CrackleDatabase.create(context, null), logger), GetContentByIdUseCase(content),
            GetChildrenUseCase(content), logger, PlaylistItemsUseCase(content), BrowseTesting.tracker,
            RatingRestrictionFilter(store), ContentAvailabilityFilter(store), RatingLevelProvider(store), store,
            BrowseTesting.unused(),
            NetworkConnectivity(context), PlaybackInfoUseCase(content, RatingRestrictionFilter(store)), TrailerInfoUseCase(content))
    }

    @Test
    fun homeShowsTheHeroAndTheCuratedRows() {
        val vm = homeVm()
        BrowseTesting.awaitMain { (vm.homeRows.value?.size ?: 0) >= 3 }
        val rows = vm.homeRows.value!!
        assertEquals("Harbor Lights", (rows[0] as HeroContentItem).title)
        assertEquals(listOf("Popular Movies", "Binge-worthy Shows"), rows.drop(1).map { (it as Playlist).title })
        assertEquals(listOf("m2", "m1", "m3"), (rows[1] as Playlist).items!!.map { it.id })
    }

    @Test
    fun heroIsLockedOutsideTheMaturityLevel() {
        val vm = homeVm()
        BrowseTesting.awaitMain { vm.uiState.value != null }
        BrowseTesting.store().setSession(Preferences(pin = "1234", contentMode = MaturityLevel.KIDS.ordinal))
        vm.postHeroLocked(vm.uiState.value!!)
        assertEquals(true, vm.heroLocked.value)
        BrowseTesting.store().setSession(Preferences(pin = "1234", contentMode = MaturityLevel.TEEN.ordinal))
        vm.postHeroLocked(vm.uiState.value!!)
        assertEquals(false, vm.heroLocked.value)
    }
}
