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
}
