package com.dalvezo.crackle.ui.search

import app.data.RatingRestrictionFilter
import app.network.StandInBackend
import app.usecase.MediaPageMerger
import app.usecase.SearchMoviesUseCase
import app.usecase.SuggestionUseCase
import com.dalvezo.crackle.ui.BrowseTesting
import com.dalvezo.domain.model.PlaylistItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchVmTest {
    @Test
    fun aTitleIsFoundAndAnEmptyQueryShowsNothing() {
        val service = StandInBackend.contentService()
        val vm = SearchVm(SuggestionUseCase(service), SearchMoviesUseCase(service, MediaPageMerger()),
            RatingRestrictionFilter(BrowseTesting.store()), BrowseTesting.tracker)
        vm.stateLiveData.observeForever {}
        vm.queryLiveData.value = "light"
        BrowseTesting.awaitMain { !vm.moviesLiveData.value.isNullOrEmpty() && vm.suggestionsLiveData.value != null }
        assertEquals(listOf("Harbor Lights"), vm.moviesLiveData.value!!.filterIsInstance<PlaylistItem>().map { it.contentTitle })
        assertEquals(listOf("Harbor Lights"), vm.suggestionsLiveData.value!!.map { it.title })
        assertEquals(SearchState.ACTIVE, vm.stateLiveData.value)

        vm.queryLiveData.value = " "
        assertEquals(SearchState.DEFAULT, vm.stateLiveData.value)
        assertEquals(emptyList<Any>(), vm.moviesLiveData.value)
    }
}
