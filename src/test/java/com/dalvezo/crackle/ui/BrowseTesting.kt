package com.dalvezo.crackle.ui

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import app.auth.nav.ActionFromWelcomeToMainFragment
import app.data.ContentHistoryUseCasesImpl
import app.logging.TaggingLogTree
import app.network.StandInBackend
import com.dalvezo.crackle.ui.main.MainFragment
import com.dalvezo.crackle.ui.splash.SplashFragment
import com.dalvezo.storage.db.CrackleDatabase
import com.jalvalor.androidtv.R
import androidx.test.core.app.ApplicationProvider
import app.tracking.AnalyticsTracker
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild
import storage.SharedPreferencesSessionStore
import kotlinx.coroutines.runBlocking
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** What the tests share: a session store, a silent tracker, the stand-in addresses, a Fire TV, waiting, the started activities. */
object BrowseTesting {
    fun store() = SharedPreferencesSessionStore(ApplicationProvider.getApplicationContext())

    /** An interface that answers nothing: for what a test does not reach (analytics, ads). */
    inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    val tracker = unused<AnalyticsTracker>()

    /** Runs the main looper (with its delays) until [done] holds, while the server answers. */
    fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** The program's outside addresses on this machine: the stand-in server, the licence check at [licenceUrl]; test analytics keys. */
    fun onStandIn(licenceUrl: String) {
        System.setProperty("api.baseUrl", StandInBackend.server.baseUrl())
        for (key in listOf("mparticle.key", "mparticle.secret")) System.setProperty(key, "test")
        System.setProperty("player.licenseUrl", licenceUrl)
    }

    /** A Fire TV: the ads' advertising id comes from the secure settings, as Play services is absent. */
    fun fireTv() {
        ShadowBuild.setModel("AFTMM")
        Settings.Secure.putString(ApplicationProvider.getApplicationContext<Context>().contentResolver, "advertising_id", "ifa-1")
    }

    /** The movie m1 started in the player: 40 s of its 600 kept under the feature film the player plays, in the app's database. */
    fun startedMovie() = runBlocking {
        val movie = StandInBackend.contentService().fetchContentById("m1").getOrThrow()
        val history = ContentHistoryUseCasesImpl(CrackleDatabase.create(ApplicationProvider.getApplicationContext(), "crackle.db"), TaggingLogTree(com.datadog.android.log.Logger()))
        history.getResumePosition(movie)
        history.updateProgress(movie.id, 600.0, 40.0, false)
    }

    /** The activities the tests started: Robolectric never ends them, and their loads, players and navigation went on in later tests. */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    /** The program's activity, started as the launcher starts it (with [intent], if given). */
    fun startMain(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started += it }

    /**
     * The program started on the stand-in server (the licence check at [licenceUrl]), taken past the
     * splash to the main menu, and its menu [item] clicked: the main menu's fragment.
     */
    fun openMenuItem(item: Int, licenceUrl: String): MainFragment {
        onStandIn(licenceUrl)
        val activity = startMain().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragmentMain)!!
        awaitMain { host.childFragmentManager.primaryNavigationFragment.let { it != null && it !is SplashFragment } }
        activity.findNavController(R.id.navHostFragmentMain).navigate(ActionFromWelcomeToMainFragment(true, 0, null))
        awaitMain { (host.childFragmentManager.primaryNavigationFragment as? MainFragment)?.binding != null }
        val main = host.childFragmentManager.primaryNavigationFragment as MainFragment
        main.binding!!.mainMenu.findViewById<View>(item).performClick()
        return main
    }

    /** Ends what [startMain] started, as leaving the app does; for each test's end. */
    fun endActivities() {
        started.forEach { it.close() }
        started.clear()
    }
}
