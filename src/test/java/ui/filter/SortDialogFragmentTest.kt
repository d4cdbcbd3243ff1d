/*
 * Opens the movies tab on a local license server and waits for three titles in latest order. It
 * then clicks the title view to open the sort dialog and picks the dialog's fourth option. Finally
 * it waits until both the view model's order and the titles have turned to Z to A.
 */
package ui.filter

import com.dalvezo.crackle.ui.BrowseTesting
import org.junit.After
import app.common2.SortOrder
import app.databinding.SortDialogBaseBinding
import com.dalvezo.crackle.ui.BrowseTesting.awaitMain
import com.dalvezo.domain.model.PlaylistItem
import com.jalvalor.androidtv.R
import licensing.LicenseServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The movies tab's sort button opens the sort dialog; the order picked there re-sorts the grid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class SortDialogFragmentTest {
    @After
    fun endActivities() = BrowseTesting.endActivities()

    @Test
    fun theOrderPickedInTheDialogReordersTheMovies() {
        val main = BrowseTesting.openMenuItem(R.id.menuItemMovies, LicenseServer(0).start().url())
        var movies: MoviesFragment? = null
        // Reads the view model's items and keeps only the PlaylistItem entries; it throws if
        // called before movies has been found.
        fun titles() = movies!!.viewModel.items.value.orEmpty().filterIsInstance<PlaylistItem>().map { it.contentTitle }
        // The lookup sits inside the condition, so each check looks for the fragment again until
        // both it and three titles are there.
        awaitMain { movies = main.childFragmentManager.findFragmentById(R.id.container) as? MoviesFragment; movies?.binding != null && titles().size == 3 }
        assertEquals(listOf("Desert Run", "Harbor Lights", "Quiet Valley"), titles())
        assertEquals("Sort: Latest", movies!!.binding!!.titleView.text.toString())
        // The sort button has a view of its own: the screen keeps its title.
        assertEquals("Movies", movies!!.requireView().findViewById<android.widget.TextView>(R.id.screenTitle).text.toString())

        movies!!.binding!!.titleView.performClick()
        var dialog: SortDialogFragment? = null
        awaitMain { dialog = movies!!.childFragmentManager.findFragmentByTag("SortDialogFragment") as? SortDialogFragment; dialog?.binding != null }
        (dialog!!.binding as SortDialogBaseBinding).optionFour.performClick()
        // Waits for the sort option and the reordered titles together before the assertions read
        // them.
        awaitMain { movies!!.viewModel.sortOption.value == SortOrder.DESCENDING && titles() == listOf("Quiet Valley", "Harbor Lights", "Desert Run") }
        assertEquals(listOf("Quiet Valley", "Harbor Lights", "Desert Run"), titles())
        assertEquals("Sort: Z to A", movies!!.binding!!.titleView.text.toString())
        // Picking an option also removes the dialog.
        assertEquals(null, movies!!.childFragmentManager.findFragmentByTag("SortDialogFragment"))
    }
}
