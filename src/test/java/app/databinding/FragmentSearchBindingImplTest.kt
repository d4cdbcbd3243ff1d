package app.databinding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import app.data.RatingRestrictionFilter
import app.network.StandInBackend
import app.ui.base4.SuggestionAdapter
import app.usecase.MediaPageMerger
import app.usecase.SearchMoviesUseCase
import app.usecase.SuggestionUseCase
import com.dalvezo.crackle.ui.BrowseTesting
import com.dalvezo.crackle.ui.search.SearchState
import com.dalvezo.crackle.ui.search.SearchVm
import com.dalvezo.domain.model.PlaylistItem
import com.jalvalor.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.filter.MovieListAdapter

/** The search screen as its binding shows it: typed text searches the stand-in, states show or hide views. */
@RunWith(RobolectricTestRunner::class)
class FragmentSearchBindingImplTest {
    private val service = StandInBackend.contentService()
    private val vm = SearchVm(SuggestionUseCase(service), SearchMoviesUseCase(service, MediaPageMerger()),
        RatingRestrictionFilter(BrowseTesting.store()), BrowseTesting.tracker)
    private val binding = DataBindingUtil.inflate<SearchBinding>(
        LayoutInflater.from(ApplicationProvider.getApplicationContext<Context>()), R.layout.fragment_search, null, false
    ).apply {
        // LiveData-backed bindings update views only while their owner is at least STARTED, so a
        // registry set to RESUMED keeps them live without an activity.
        lifecycleOwner = object : LifecycleOwner {
            override val lifecycle: Lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        // Results and suggestions are read back through these adapters later in the tests.
        resultsGrid.adapter = MovieListAdapter(BrowseTesting.unused(), false)
        suggestionsList.adapter = SuggestionAdapter(BrowseTesting.unused(), View.OnFocusChangeListener { _, _ -> })
        setVariable(9, vm)
        // A first pass before any text is typed.
        executePendingBindings()
    }

    @Test
    fun typedTextRefinesTheStandInsResultsAndSuggestions() {
        val grid = binding.resultsGrid.adapter as MovieListAdapter
        // "ar" matches more than one title, so waiting for several results shows a search has
        // completed before the query is refined.
        binding.queryView.setText("ar")
        BrowseTesting.awaitMain { grid.itemCount > 1 }
        binding.queryView.setText("light")
        // The query reaches the view model as soon as the text changes, before any search for it
        // finishes.
        assertEquals("light", vm.queryLiveData.value)
        // The wait covers both results and suggestions, since they need not arrive together.
        BrowseTesting.awaitMain { grid.itemCount == 1 && !vm.suggestionsLiveData.value.isNullOrEmpty() }
        binding.executePendingBindings()
        // Reads every row of the grid through the adapter, whatever the row types are.
        val results = (0 until grid.itemCount).map { grid.itemAt(it) }
        assertEquals(listOf("Harbor Lights"), results.filterIsInstance<PlaylistItem>().map { it.contentTitle })
        assertEquals(listOf("Harbor Lights"), (binding.suggestionsList.adapter as SuggestionAdapter).currentList.map { it.title })
        assertEquals(View.VISIBLE, binding.resultsGrid.visibility)
        assertEquals(View.VISIBLE, binding.suggestionsList.visibility)
        // The error text is hidden while there are results.
        assertEquals(View.GONE, binding.errorText.visibility)
    }

    @Test
    fun aQueryWithoutResultsShowsTheErrorAndClearEmptiesTheQuery() {
        binding.queryView.setText("zzz")
        // A query with no match puts the view model in NO_RESULTS.
        BrowseTesting.awaitMain { vm.stateLiveData.value == SearchState.NO_RESULTS }
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.errorText.visibility)
        // The error message quotes the query as typed.
        assertEquals("No results for \"zzz\"", binding.errorText.text.toString())
        assertEquals(View.GONE, binding.resultsGrid.visibility)

        // Clear empties the query, which returns the state to DEFAULT and hides the clear button
        // itself.
        binding.clearButton.performClick()
        binding.executePendingBindings()
        assertEquals("", binding.queryView.text.toString())
        assertEquals(SearchState.DEFAULT, vm.stateLiveData.value)
        assertEquals(View.GONE, binding.clearButton.visibility)
    }
}
