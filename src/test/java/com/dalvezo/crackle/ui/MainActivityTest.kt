package com.dalvezo.crackle.ui

import androidx.navigation.findNavController
import app.network.StandInBackend
import com.dalvezo.crackle.ui.BrowseTesting.awaitMain
import com.jalvalor.androidtv.R
import licensing.LicenseServer
import org.junit.Assert.assertEquals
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
    companion object {
        val licence: LicenseServer by lazy { LicenseServer(0).start() }
    }

    @Before
    fun backend() {
        System.setProperty("api.baseUrl", StandInBackend.server.baseUrl())
        System.setProperty("mparticle.key", "test")
        System.setProperty("mparticle.secret", "test")
        System.setProperty("player.licenseUrl", licence.url())
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun signedOutTheStartGoesFromTheSplashToWelcome() {
        val nav = start().findNavController(R.id.navHostFragmentMain)
        assertEquals(R.id.splashFragment, nav.graph.startDestinationId)

        awaitMain { nav.currentDestination?.id == R.id.welcomeFragment }
        assertEquals(R.id.welcomeFragment, nav.currentDestination?.id)
    }
}
