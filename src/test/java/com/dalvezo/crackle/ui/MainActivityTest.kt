package com.dalvezo.crackle.ui

import org.junit.After
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import androidx.test.core.app.ApplicationProvider
import app.home.curations.HomeFragment
import app.injection.ActionGlobalSignInFragment
import app.network.StandInBackend
import com.dalvezo.crackle.ui.BrowseTesting.awaitMain
import com.dalvezo.crackle.ui.authentication.ActivateCodeFragment
import com.dalvezo.crackle.ui.authentication.SignInFragment
import com.dalvezo.crackle.ui.authentication.WelcomeFragment
import com.dalvezo.crackle.ui.main.MainFragment
import com.jalvalor.androidtv.R
import licensing.LicenseServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The program's start through its launcher activity, on the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class MainActivityTest {
    /**
     * Closes every controller that startMain recorded, so one test's loads and navigation do not
     * run on into the next.
     */
    @After
    fun endActivities() = BrowseTesting.endActivities()

    companion object {
        // Started once on first use and shared by all tests in the class, so every licence check
        // goes to one address.
        val licence: LicenseServer by lazy { LicenseServer(0).start() }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun backend() {
        BrowseTesting.onStandIn(licence.url())
    }

    private fun start() = BrowseTesting.startMain().get()

    @Test
    fun signedOutTheStartGoesFromTheSplashToWelcome() {
        val nav = start().findNavController(R.id.navHostFragmentMain)
        // The graph starts at the splash screen; welcome is only reached afterwards, by
        // navigation.
        assertEquals(R.id.splashFragment, nav.graph.startDestinationId)

        awaitMain { nav.currentDestination?.id == R.id.welcomeFragment }
        assertEquals(R.id.welcomeFragment, nav.currentDestination?.id)
    }

    /** The signed-in start: the main menu, on home. */
    private fun startOnHome(): MainActivity {
        StandInBackend.signIn()
        return awaitHome(start())
    }

    /**
     * Two waits in order: first the nav host reaches the main fragment, then that fragment's own
     * container shows HomeFragment. The cast fails if the primary fragment is not a MainFragment.
     */
    private fun awaitHome(activity: MainActivity): MainActivity {
        val nav = activity.findNavController(R.id.navHostFragmentMain)
        awaitMain { nav.currentDestination?.id == R.id.mainFragment }
        val main = activity.supportFragmentManager.findFragmentById(R.id.navHostFragmentMain)!!
            .childFragmentManager.primaryNavigationFragment as MainFragment
        awaitMain { main.childFragmentManager.findFragmentById(R.id.container) is HomeFragment }
        return activity
    }

    @Test
    fun signedInTheStartOpensTheMainMenuOnHome() {
        val activity = startOnHome()
        val main = activity.supportFragmentManager.findFragmentById(R.id.navHostFragmentMain)!!
            .childFragmentManager.primaryNavigationFragment as MainFragment
        // Compares the exact class, so a subclass of HomeFragment would not pass.
        assertEquals(HomeFragment::class.java, main.childFragmentManager.findFragmentById(R.id.container)!!::class.java)
    }

    @Test
    fun signedOutTheUserSignsInByACodeLinkedOnASecondDeviceAndReachesHome() {
        // The device's id, which the code request and the link check both send.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "tv-2")
        val activity = start()
        val nav = activity.findNavController(R.id.navHostFragmentMain)
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragmentMain)!!.childFragmentManager
        // Welcome goes on once home's first rows have come (until then home would read the empty list welcome set).
        awaitMain { (host.primaryNavigationFragment as? WelcomeFragment)?.hasStarted == true }
        // Welcome has no control of its own: the graph's global action leads to sign-in (as settings takes it).
        nav.navigate(ActionGlobalSignInFragment())
        awaitMain { host.primaryNavigationFragment is SignInFragment }
        // Clicks the signIn view on the sign-in screen, which leads to the activation-code screen
        // awaited next.
        host.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.signIn).performClick()
        // Waits until the activation screen's view model holds a non-empty code; the null-safe
        // chain keeps polling while another fragment is primary.
        awaitMain { (host.primaryNavigationFragment as? ActivateCodeFragment)?.createViewModel()?.code?.value.isNullOrEmpty() == false }

        // Links that code as the second device would and expects status 200; the activity must
        // then reach home without further input.
        assertEquals(200, StandInBackend.link((host.primaryNavigationFragment as ActivateCodeFragment).createViewModel().code.value!!))
        awaitHome(activity)
        assertTrue((host.primaryNavigationFragment as MainFragment).childFragmentManager.findFragmentById(R.id.container) is HomeFragment)
    }

    @Test
    fun backOnHomeAsksToExitAndExitFinishes() {
        val activity = startOnHome()

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // A full press, down then up, as the remote sends it.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        awaitMain { activity.supportFragmentManager.findFragmentByTag("dismiss_default_dialog_fragment") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("dismiss_default_dialog_fragment") as DialogFragment
        val exit = dialog.requireView().findViewById<TextView>(R.id.submit)
        assertEquals(activity.getString(R.string.exit_completely), exit.text.toString())
        // The dialog alone does not finish the activity; only the click below does.
        assertFalse(activity.isFinishing)

        exit.performClick()
        awaitMain { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aProgramDeepLinkFromTheHomeScreenOpensItsDetails() {
        StandInBackend.signIn()
        // Explicitly aimed at MainActivity, so only the link's path decides the destination.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://media.example/program/m1")).setClass(app, MainActivity::class.java)
        val activity = BrowseTesting.startMain(link).get()
        val nav = activity.findNavController(R.id.navHostFragmentMain)

        awaitMain { nav.currentDestination?.id == R.id.movieDetailsFragment }
        // A movie is looked up as its feature film (ContentService.fetchContentById).
        assertEquals("m1f", nav.currentBackStackEntry!!.arguments!!.getString("contentId"))
    }

    @Test
    fun aDeepLinkThatNoScreenTakesLeavesTheStartAsItIs() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://media.example/unknown/m1")).setClass(app, MainActivity::class.java)
        val nav = BrowseTesting.startMain(link).get().findNavController(R.id.navHostFragmentMain)

        // A path that no screen takes changes nothing, and the start goes on to welcome as the
        // plain start does.
        awaitMain { nav.currentDestination?.id == R.id.welcomeFragment }
        assertEquals(R.id.welcomeFragment, nav.currentDestination?.id)
    }

    // tv: the link of a Watch Next row (the player publishes it: TvMediaSynchronizerTest) plays its title through its details.
    @Test
    fun aPlayDeepLinkFromWatchNextOpensThePlayer() {
        StandInBackend.signIn()
        // Makes the device a Fire TV, whose advertising id comes from the secure settings, before
        // the player is reached.
        BrowseTesting.fireTv()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://media.example/play/m1f")).setClass(app, MainActivity::class.java)
        val nav = BrowseTesting.startMain(link).get().findNavController(R.id.navHostFragmentMain)

        awaitMain { nav.currentDestination?.id == R.id.playerFragment }
        // The play link names the feature film m1f directly, and the player receives that id.
        assertEquals("m1f", nav.currentBackStackEntry!!.arguments!!.getString("contentId"))
    }
}
