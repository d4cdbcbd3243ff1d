package app.ui.base4

import com.dalvezo.crackle.ui.BrowseTesting
import org.junit.After
import android.view.View
import com.dalvezo.crackle.ui.BrowseTesting.awaitMain
import com.dalvezo.domain.model.PlaylistItem
import com.jalvalor.androidtv.R
import licensing.LicenseServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The main menu's search tab on the stand-in backend: typed on its keyboard, a title is found; cleared, nothing shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class SearchFragmentTest {
    @After
    fun endActivities() = BrowseTesting.endActivities()

    @Test
    fun aTitleTypedOnTheKeyboardIsFoundAndAnEmptyQueryShowsNothing() {
        val main = BrowseTesting.openMenuItem(R.id.menuItemSearch, LicenseServer(0).start().url())
        var search: SearchFragment? = null
        awaitMain { search = main.childFragmentManager.findFragmentById(R.id.container) as? SearchFragment; search?.binding != null }

        val binding = search!!.binding!!
        binding.keyboard.inputConnection!!.commitText("light", 1)
        awaitMain { search!!.gridAdapter.itemCount == 1 }
        assertEquals("light", binding.queryView.text.toString())
        assertEquals("Harbor Lights", (search!!.gridAdapter.itemAt(0) as PlaylistItem).contentTitle)
        assertEquals(View.VISIBLE, binding.resultsGrid.visibility)

        binding.keyboard.inputConnection!!.deleteSurroundingText(5, 0)
        awaitMain { search!!.gridAdapter.itemCount == 0 }
        assertEquals("", binding.queryView.text.toString())
        assertEquals(View.GONE, binding.resultsGrid.visibility)
    }
}
