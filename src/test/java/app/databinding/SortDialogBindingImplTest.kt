/*
 * Binds SortDialogVm to the sort dialog layout under Theme_Start. Its title comes from
 * selectedFor, and clicking an option sets the sort order, marks the sort applied and reports one
 * click with that option's label and position. Before any view model is bound, the title is empty.
 */
package app.databinding

import android.content.Context
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import app.common2.SortOrder
import app.tracking.AnalyticsTracker
import app.tracking.ButtonClickEvent
import com.dalvezo.crackle.ui.movies.SortDialogVm
import com.jalvalor.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The sort dialog as its binding shows it: the grid's section as title, and each option its own order. */
@RunWith(RobolectricTestRunner::class)
class SortDialogBindingImplTest {
    @Test
    fun anOptionPicksItsSortOrderAndReportsIt() {
        val reported = mutableListOf<ButtonClickEvent>()
        // A dynamic proxy implements AnalyticsTracker and records the event passed to each
        // trackScreenAction call.
        val tracker = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, method, args ->
            if (method.name == "trackScreenAction") reported += args[0] as ButtonClickEvent
            null
        } as AnalyticsTracker
        val vm = SortDialogVm(tracker)
        vm.selectedFor.value = "Movies"
        // Inflated through a ContextThemeWrapper, so the dialog's views resolve against
        // Theme_Start.
        val binding = DataBindingUtil.inflate<SortDialogBaseBinding>(
            LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.Theme_Start)),
            R.layout.fragment_sort_dialog, null, false)
        binding.setVariable(9, vm)
        binding.executePendingBindings()
        assertEquals("Movies", binding.title.text.toString())

        binding.optionThree.performClick()
        // The main looper is run until idle, so work posted by the click is done before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SortOrder.ASCENDING, vm.sortOrder.value)
        assertEquals(true, vm.sortApplied.value)
        // The third option reports its label, alpha-asc, at position 3.
        assertEquals(listOf("alpha-asc" to 3), reported.map { it.label to it.position })
    }

    @Test
    fun theFirstPassBeforeAViewModelIsSetLeavesTheTitleEmpty() {
        val binding = DataBindingUtil.inflate<SortDialogBaseBinding>(
            LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.Theme_Start)),
            R.layout.fragment_sort_dialog, null, false)
        binding.executePendingBindings()
        // With no view model bound, the first pass leaves the title as an empty string.
        assertEquals("", binding.title.text.toString())
    }
}
