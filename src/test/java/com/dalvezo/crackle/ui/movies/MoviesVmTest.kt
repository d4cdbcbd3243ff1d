package com.dalvezo.crackle.ui.movies

import androidx.test.core.app.ApplicationProvider
import app.data.RatingRestrictionFilter
import app.logging.TaggingLogTree
import app.network.StandInBackend
import app.usecase.MediaPageMerger
import app.usecase.MoviesGenresUseCase
import app.usecase.MoviesUseCase
import com.dalvezo.crackle.ui.BrowseTesting
import com.dalvezo.domain.model.PlaylistItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.filter.GenreItem

@RunWith(RobolectricTestRunner::class)
class MoviesVmTest {
    @Test
    fun aGenreNarrowsTheMovies() {
        val service = StandInBackend.contentService()
        val store = BrowseTesting.store()
        val vm = MoviesVm(MoviesGenresUseCase(service, ApplicationProvider.getApplicationContext()),
            MoviesUseCase(service, MediaPageMerger()), store, BrowseTesting.tracker, RatingRestrictionFilter(store), TaggingLogTree(com.datadog.android.log.Logger()))
        fun titles() = vm.items.value.orEmpty().filterIsInstance<PlaylistItem>().map { it.contentTitle }
        BrowseTesting.awaitMain { titles().size == 3 }
        assertEquals(setOf("Desert Run", "Harbor Lights", "Quiet Valley"), titles().toSet())

        vm.genreSelected(vm.genres.value!!.first { it.category.name == "Drama" })
        BrowseTesting.awaitMain { vm.title.value == "Drama" && vm.loading.value == false }
        assertEquals(setOf("Harbor Lights", "Quiet Valley"), titles().toSet())
        assertEquals(listOf(false, false, true, false), vm.genres.value!!.map { it.selected })
    }
}
