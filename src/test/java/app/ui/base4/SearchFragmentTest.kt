/*
 * Drives SearchFragment in a TV-sized landscape configuration through BrowseTesting. Each test
 * opens the main menu's search tab and waits until the fragment's view binding exists. It then
 * types either through the on-screen keyboard's InputConnection or by sending D-pad key presses to
 * the activity. Searches finish asynchronously, so every check on the grid adapter or the
 * suggestion list comes after awaitMain has seen the expected counts.
 */
package app.ui.base4

import com.dalvezo.crackle.ui.BrowseTesting
import org.junit.After
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.dalvezo.crackle.ui.BrowseTesting.awaitMain
import com.dalvezo.domain.model.PlaylistItem
import com.jalvalor.androidtv.R
import licensing.LicenseServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The main menu's search tab on the stand-in backend: typed on its keyboard, a title is found; cleared, nothing shows; a letter typed on its keys while suggestions show refines them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class SearchFragmentTest {
    /**
     * Ends the activities BrowseTesting started, so each test opens a fresh main menu.
     */
    @After
    fun endActivities() = BrowseTesting.endActivities()

    /** The main menu with its search tab open, once the tab's views are bound. */
    private fun openSearch(): SearchFragment {
        // A LicenseServer is started on a free port (0), and its address is handed to
        // openMenuItem.
        val main = BrowseTesting.openMenuItem(R.id.menuItemSearch, LicenseServer(0).start().url())
        var search: SearchFragment? = null
        // The fragment can only be found once it is attached to the container, and its binding
        // stays null until its views exist, so the poll needs both conditions.
        awaitMain { search = main.childFragmentManager.findFragmentById(R.id.container) as? SearchFragment; search?.binding != null }
        return search!!
    }

    @Test
    fun aTitleTypedOnTheKeyboardIsFoundAndAnEmptyQueryShowsNothing() {
        val search = openSearch()
        val binding = search.binding!!
        // newCursorPosition 1 puts the cursor after "light", as typing would.
        binding.keyboard.inputConnection!!.commitText("light", 1)
        awaitMain { search.gridAdapter.itemCount == 1 }
        assertEquals("light", binding.queryView.text.toString())
        assertEquals("Harbor Lights", (search.gridAdapter.itemAt(0) as PlaylistItem).contentTitle)
        assertEquals(View.VISIBLE, binding.resultsGrid.visibility)

        // Deleting 5 characters before the cursor removes all of "light" and leaves an empty
        // query.
        binding.keyboard.inputConnection!!.deleteSurroundingText(5, 0)
        awaitMain { search.gridAdapter.itemCount == 0 }
        assertEquals("", binding.queryView.text.toString())
        // An empty query both empties the adapter and sets the grid to GONE.
        assertEquals(View.GONE, binding.resultsGrid.visibility)
    }

    @Test
    fun aThirdLetterTypedOnTheKeysWhileSuggestionsShowRefinesThem() {
        val search = openSearch()
        val binding = search.binding!!
        // Each key code is sent as a down event followed by an up event, which makes one full
        // press.
        fun press(vararg codes: Int) = codes.forEach {
            search.requireActivity().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
            search.requireActivity().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        }
        // The suggestions as laid out on the screen: a hidden list still holds the last query's item views.
        fun suggestions() = binding.suggestionsList.takeIf { it.isShown && !it.isLayoutRequested && it.adapter!!.itemCount == it.childCount }
            ?.let { list -> (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }
        // The same two titles are expected both as suggestions and as grid results.
        val found = listOf("Harbor Lights", "Night Shift")

        // These presses pick two letters on the keyboard grid; the press sequence below adds the
        // third, giving "ght".
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        awaitMain { suggestions() == found && search.gridAdapter.itemCount == 2 }
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // The wait also requires the view model's suggestions to be non-empty, together with the
        // laid-out list and the two grid results.
        awaitMain { search.createViewModel().suggestionsLiveData.value?.isNotEmpty() == true && suggestions() == found && search.gridAdapter.itemCount == 2 }
        assertEquals("ght", binding.queryView.text.toString())
        assertEquals(found, suggestions())
        // itemAt returns Any; the cast holds because the first two grid slots hold PlaylistItem
        // results.
        assertEquals(found, (0 until 2).map { (search.gridAdapter.itemAt(it) as PlaylistItem).contentTitle })
    }
}
