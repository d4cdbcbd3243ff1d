package com.dalvezo.crackle.ui

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.tracking.AnalyticsTracker
import org.robolectric.Shadows.shadowOf
import storage.SharedPreferencesSessionStore
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** What the browse view-model tests share: a session store, a silent tracker, and waiting. */
object BrowseTesting {
    fun store() = SharedPreferencesSessionStore(ApplicationProvider.getApplicationContext())

    /** A tracker that records nothing (the tests look at screens, not analytics). */
    val tracker = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, _, _ -> null }
            as AnalyticsTracker

    /** Runs the main looper (with its delays) until [done] holds, while the server answers. */
    fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }
}
