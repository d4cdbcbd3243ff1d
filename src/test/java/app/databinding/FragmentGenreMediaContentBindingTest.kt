package app.databinding

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import app.data.RatingRestrictionFilter
import app.logging.TaggingLogTree
import app.network.StandInBackend
import app.usecase.MediaPageMerger
import app.usecase.MoviesGenresUseCase
import app.usecase.MoviesUseCase
import com.dalvezo.crackle.ui.BrowseTesting
import com.dalvezo.crackle.ui.movies.MoviesVm
import com.dalvezo.domain.model.PlaylistItem
import com.jalvalor.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The movies tab's grid, as its binding shows it: the tab's title, and the genre picked as subtitle and filter. */
@RunWith(RobolectricTestRunner::class)
class FragmentGenreMediaContentBindingTest {
    @Test
    fun theGridNamesTheGenrePicked() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val service = StandInBackend.contentService()
        val store = BrowseTesting.store()
        val vm = MoviesVm(MoviesGenresUseCase(service, context), MoviesUseCase(service, MediaPageMerger()), store,
            BrowseTesting.tracker, RatingRestrictionFilter(store), TaggingLogTree(com.datadog.android.log.Logger()))
        val binding = FragmentGenreMediaContentBinding(null,
            LayoutInflater.from(context).inflate(R.layout.fragment_genre_media_content, null))
        binding.setVariable(9, vm)
        binding.setTitle(context.getString(R.string.movies_title))
        // genreSelected needs the genre list, so the test waits for it and for the first load to
        // end.
        BrowseTesting.awaitMain { vm.genres.value != null && vm.loading.value == false }

        // Picking a genre sets the view model's title to its name and loads that genre's movies.
        vm.genreSelected(vm.genres.value!!.first { it.category.name == "Drama" })
        BrowseTesting.awaitMain { vm.title.value == "Drama" && vm.loading.value == false }
        // Bindings run on the next frame, so they are flushed here before any view is read.
        binding.executePendingBindings()
        // The screen title comes from setTitle, not from the genre picked.
        assertEquals("Movies", binding.root.findViewById<android.widget.TextView>(R.id.screenTitle).text.toString())
        assertEquals("Drama", binding.subtitleView.text.toString())
        assertEquals(setOf("Harbor Lights", "Quiet Valley"), vm.items.value.orEmpty().filterIsInstance<PlaylistItem>().map { it.contentTitle }.toSet())
        // Drama is third of the four genres and is the only one marked selected.
        assertEquals(listOf(false, false, true, false), vm.genres.value!!.map { it.selected })
    }
}
