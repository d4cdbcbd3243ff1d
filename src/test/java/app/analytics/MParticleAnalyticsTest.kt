package app.analytics

import com.dalvezo.crackle.ui.BrowseTesting
import android.view.View
import androidx.navigation.findNavController
import app.auth.nav.ActionFromWelcomeToMainFragment
import app.ui.base4.SearchFragment
import com.dalvezo.crackle.ui.BrowseTesting.awaitMain
import com.dalvezo.crackle.ui.MainActivity
import com.dalvezo.crackle.ui.main.MainFragment
import com.dalvezo.crackle.ui.authentication.WelcomeFragment
import com.jalvalor.androidtv.R
import com.mparticle.BaseEvent
import com.mparticle.MPEvent
import com.mparticle.MParticle
import licensing.LicenseServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The program's analytics tracker, as the main menu and the activity report to it; mParticle's instance keeps what is logged. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class MParticleAnalyticsTest {
    private val logged = mutableListOf<MPEvent>()

    @After
    fun tearDown() {
        BrowseTesting.endActivities()
        MParticle.setInstance(null)
    }

    @Test
    fun aScreenViewReachesTheTrackerWithItsPageName() {
        MParticle.setInstance(object : MParticle() {
            override fun logEvent(event: BaseEvent) { logged += event as MPEvent }
            override fun enableUncaughtExceptionLogging() {}
        })
        BrowseTesting.onStandIn(LicenseServer(0).start().url())
        val controller = BrowseTesting.startMain()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.navHostFragmentMain)!!
        // Welcome goes on to home once home's first rows have come (before, home's rows are the empty list welcome set).
        awaitMain { (host.childFragmentManager.primaryNavigationFragment as? WelcomeFragment)?.hasStarted == true }
        controller.get().findNavController(R.id.navHostFragmentMain).navigate(ActionFromWelcomeToMainFragment())
        awaitMain { (host.childFragmentManager.primaryNavigationFragment as? MainFragment)?.binding != null }
        val main = host.childFragmentManager.primaryNavigationFragment as MainFragment

        main.binding!!.mainMenu.findViewById<View>(R.id.menuItemSearch).performClick()
        awaitMain { main.childFragmentManager.findFragmentById(R.id.container) is SearchFragment }
        controller.pause()

        val pages = logged.map { it.eventName to it.customAttributes!!["platform_page_name"] }
        assertEquals("Menu Click Event" to "Home Page", pages.first { it.first == "Menu Click Event" })
        // Going to the background, the activity reports the screen the user is on.
        assertEquals("Platform Suspend" to "Search Page", pages.last { it.first == "Platform Suspend" })
    }
}
