package com.dalvezo.crackle.ui

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.tracking.AnalyticsTracker
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import storage.SharedPreferencesSessionStore
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** What the browse view-model tests share: a session store, a silent tracker, and waiting. */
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

    /** The activities the tests started: Robolectric never ends them, and their loads, players and navigation went on in later tests. */
    private val started = mutableListOf<ActivityController<MainActivity>>()

    /** The program's activity, started as the launcher starts it (with [intent], if given). */
    fun startMain(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { started += it }

    /** Ends what [startMain] started, as leaving the app does; for each test's end. */
    fun endActivities() {
        started.forEach { it.close() }
        started.clear()
    }
}
