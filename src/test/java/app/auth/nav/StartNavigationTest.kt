/*
 * Drives a NavHostController over the program's nav_main graph with navigators that make no
 * fragments or dialogs, so actions only move the back stack. Each test walks a chain of actions
 * from the start destination and checks the current destination after each step. It then checks
 * that the main menu sits on a back stack of two entries.
 */
package app.auth.nav

import android.content.Context
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import app.injection.ActionGlobalSignInFragment
import com.dalvezo.domain.model.CodeType
import com.jalvalor.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The way in through the program's graph and actions. MainActivity counts two back-stack entries
 * as the top level, where back asks to exit.
 */
@RunWith(RobolectricTestRunner::class)
class StartNavigationTest {
    /**
     * Navigators named "fragment" and "dialog" are added before setGraph, because the graph's
     * destinations name those navigators. Each one only creates a bare NavDestination.
     */
    private val nav = NavHostController(ApplicationProvider.getApplicationContext<Context>()).apply {
        for (name in listOf("fragment", "dialog")) {
            navigatorProvider.addNavigator(name, object : Navigator<NavDestination>() {
                override fun createDestination() = NavDestination(name)
            })
        }
        // Setting the graph moves the controller to its start destination, which is why the first
        // test finds splash without navigating.
        setGraph(R.xml.nav_main)
    }

    private fun assertAt(id: Int) = assertEquals(id, nav.currentDestination?.id)

    @Test
    fun signedOutStartGoesThroughWelcomeToTheMainMenuAtTopLevel() {
        assertAt(R.id.splashFragment)
        nav.navigate(ActionWelcomeFragment())
        assertAt(R.id.welcomeFragment)
        nav.navigate(ActionFromWelcomeToMainFragment())
        assertAt(R.id.mainFragment)
        // The two entries are the graph's own entry and the main menu, so the actions on the way
        // have popped splash and welcome.
        assertEquals(2, nav.currentBackStack.value.size)
    }

    @Test
    fun activationByCodeReturnsToTheMainMenuAtTopLevel() {
        nav.navigate(ActionGlobalSignInFragment())
        assertAt(R.id.signInFragment)
        nav.navigate(ActionFromSignToActivateCodeFragment(CodeType.SIGN_IN, false, 0))
        assertAt(R.id.activateCodeFragment)
        // The generated directions pass featuredHeader as an argument, and the next line reads it
        // back from the new back-stack entry.
        nav.navigate(ActivateCodeFragmentDirections.actionToDangFragment(featuredHeader = "Time out"))
        assertEquals("Time out", nav.currentBackStackEntry?.arguments?.getString("featuredHeader"))
        // Leaving the dialog returns to the code screen before the action to the main menu is
        // taken.
        nav.popBackStack()
        nav.navigate(ActionFromSignInToMainFragment())
        assertAt(R.id.mainFragment)
        // Here too, nothing from the sign-in path remains under the main menu.
        assertEquals(2, nav.currentBackStack.value.size)
    }
}
