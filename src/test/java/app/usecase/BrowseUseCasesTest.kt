package app.usecase

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.common2.SortOrder
import app.network.StandInBackend
import com.dalvezo.domain.model.Category
import com.dalvezo.domain.model.PlaylistItem
import content.PageRangeItem
import content.PlaceholderItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowseUseCasesTest {
    private val service = StandInBackend.contentService()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun titles(items: List<Any>) = items.map { if (it is PlaylistItem) it.contentTitle else it }

    @Test
    fun homeCurationsAndTheirRows() = runBlocking {
        val playlists = HomeCurationsUseCase(service).getPlaylists().getOrThrow()
        assertEquals(listOf("Popular Movies", "Binge-worthy Shows"), playlists.map { it.title })
        val row = PlaylistItemsUseCase(service).getPlaylistItems(playlists.first().id, 1).getOrThrow()
        assertEquals(listOf("m2", "m1", "m3"), row.map { it.id })
        assertEquals(emptyList<PlaylistItem>(), PlaylistItemsUseCase(service).getPlaylistItems("c1", 2).getOrThrow())
    }

    @Test
    fun moviesByGenreAndSortOrder() = runBlocking {
        val genres = MoviesGenresUseCase(service, context).getCategories().getOrThrow()
        assertEquals(listOf("genre_all_id", "action", "drama", "family"), genres.map { it.id })
        val drama = genres.first { it.label == "Drama" }
        val movies = MoviesUseCase(service, MediaPageMerger()).getCategoryMedia(drama, SortOrder.DESCENDING, 1, 20)
        assertEquals(listOf("Quiet Valley", "Harbor Lights"), titles(movies.getOrThrow().items))
        val all = MoviesUseCase(service, MediaPageMerger()).getCategoryMedia(genres.first(), SortOrder.LATEST, 1, 20)
        assertEquals(listOf("Desert Run", "Harbor Lights", "Quiet Valley"), titles(all.getOrThrow().items))
    }

    @Test
    fun pagesCarryRangeAndPlaceholder() = runBlocking {
        val all = GenresWithAllUseCase(service, context).getCategoryList().getOrThrow().first()
        val first = ShowsUseCase(service, MediaPageMerger()).getCategoryMediaPage(all, SortOrder.MOST_POPULAR, 1, 1).getOrThrow()
        assertEquals(listOf("Night Shift", PlaceholderItem("")), titles(first.items))
        val last = MoviesUseCase(service, MediaPageMerger()).getCategoryMedia(null, SortOrder.ASCENDING, 2, 2).getOrThrow()
        assertEquals(listOf(PageRangeItem("3-3"), "Quiet Valley"), titles(last.items))
    }

    @Test
    fun searchAndSuggestionsFollowTheQuery() = runBlocking {
        val found = SearchMoviesUseCase(service, MediaPageMerger()).getMediaPage("light", 1, 20).getOrThrow()
        assertEquals(listOf("Harbor Lights"), titles(found.items))
        val suggestions = SuggestionUseCase(service).getSuggestions("ar").getOrThrow()
        assertEquals(listOf("Garden Club", "Harbor Lights", "Night Shift"), suggestions.map { it.item })
    }
}
