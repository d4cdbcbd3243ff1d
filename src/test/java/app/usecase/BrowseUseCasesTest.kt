/*
 * Loads category pages from StandInBackend's content service, using small page arguments. It
 * checks the marker items the use cases insert around titles: the shows page ends with an empty
 * PlaceholderItem after "Night Shift", and the later movies page starts with PageRangeItem "3-3"
 * before "Quiet Valley".
 */
package app.usecase

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.common2.SortOrder
import app.network.StandInBackend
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

    /**
     * Replaces each PlaylistItem with its title and leaves marker items as they are, so titles and
     * markers can be compared in one list.
     */
    private fun titles(items: List<Any>) = items.map { if (it is PlaylistItem) it.contentTitle else it }

    @Test
    fun pagesCarryRangeAndPlaceholder() = runBlocking {
        // The first entry of GenresWithAllUseCase's category list is used as the category for the
        // shows page.
        val all = GenresWithAllUseCase(service, context).getCategoryList().getOrThrow().first()
        val first = ShowsUseCase(service, MediaPageMerger()).getCategoryMediaPage(all, SortOrder.MOST_POPULAR, 1, 1).getOrThrow()
        assertEquals(listOf("Night Shift", PlaceholderItem("")), titles(first.items))
        val last = MoviesUseCase(service, MediaPageMerger()).getCategoryMedia(null, SortOrder.ASCENDING, 2, 2).getOrThrow()
        assertEquals(listOf(PageRangeItem("3-3"), "Quiet Valley"), titles(last.items))
    }
}
