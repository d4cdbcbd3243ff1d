package app.home.curations

import org.junit.After
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import app.common.asMutable
import app.content.hero.HeroContentItem
import app.maturity.MaturityLevel
import app.maturity.Preferences
import com.dalvezo.crackle.ui.BrowseTesting
import com.dalvezo.crackle.ui.BrowseTesting.awaitMain
import com.dalvezo.crackle.ui.MainActivity
import com.dalvezo.crackle.ui.main.MainFragment
import com.dalvezo.domain.model.ContentListHistory
import com.dalvezo.domain.model.Playlist
import com.jalvalor.androidtv.R
import licensing.LicenseServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home, the main menu's first tab, on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class HomeFragmentTest {
    @After
    fun endActivities() = BrowseTesting.endActivities()

    private fun openHome(): HomeFragment {
        BrowseTesting.onStandIn(licence.url())
        // A TV has no touch mode: the hero takes focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val activity = BrowseTesting.startMain().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragmentMain)!!
        // Signed out, welcome leads on to the main menu once home's rows have come.
        awaitMain { (host.childFragmentManager.primaryNavigationFragment as? MainFragment)?.childFragmentManager?.findFragmentById(R.id.container) is HomeFragment }
        return (host.childFragmentManager.primaryNavigationFragment as MainFragment).childFragmentManager.findFragmentById(R.id.container) as HomeFragment
    }

    @Test
    fun homeShowsTheHeroTheRowsAndTheStartedMovieLockingWhatTheMaturityLevelBars() {
        BrowseTesting.store().setSession(Preferences(pin = "1234", contentMode = MaturityLevel.KIDS.ordinal))
        BrowseTesting.startedMovie()
        val home = openHome()
        awaitMain { home.adapter.currentList.size == 4 && home.createViewModel().heroLocked.value != null }

        val rows = home.adapter.currentList
        assertEquals("Harbor Lights", (rows[0] as HeroContentItem).title)
        assertEquals(listOf("Popular Movies", "Binge-worthy Shows"), listOf(rows[1], rows[3]).map { (it as Playlist).title })
        assertEquals(listOf("m1f"), (rows[2] as ContentListHistory).items!!.map { it.id })
        // The hero is that movie: it takes the history kept under the feature film, whichever load showed it last.
        assertEquals("m1f", (rows[0] as HeroContentItem).history?.id)
        // The kids level keeps G: Desert Run (R) and Harbor Lights (PG-13) are locked, the hero too.
        assertEquals(listOf(true, true, false), (rows[1] as Playlist).items!!.map { it.isLocked })
        assertEquals(true, home.createViewModel().heroLocked.value)
    }

    @Test
    fun aLevelChangeThatKeepsOnlyTheHeroPutsTheStartedRowAfterIt() {
        BrowseTesting.startedMovie()
        val home = openHome()
        awaitMain { home.adapter.currentList.size == 4 }
        // Hero, two rows whose titles have not come, and the started movies' row at index 2.
        val rows = home.adapter.currentList.toList()
        rows.filterIsInstance<Playlist>().forEach { it.items = null }
        val vm = home.createViewModel()
        vm.homeRows.asMutable().value = rows
        vm.restrictionState.asMutable().value = MaturityLevel.KIDS
        assertEquals(listOf(rows[0], rows[2]), vm.homeRows.value)
    }

    @Test
    fun theHeroHoldingFocusPlaysItsTrailer() {
        BrowseTesting.fireTv()
        val home = openHome()

        awaitMain { home.createViewModel().isTrailerLoaded }
        assertTrue(home.createViewModel().isTrailerLoaded)
        assertEquals(View.VISIBLE, (home.getTrailerPlayer() as View).visibility)
    }

    companion object {
        private val licence by lazy { LicenseServer(0).start() }
    }
}
