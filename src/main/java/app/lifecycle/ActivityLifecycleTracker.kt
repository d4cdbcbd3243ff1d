/*
 * Counts started and resumed activities to turn per-activity callbacks into app-wide events for
 * the listener. Two flags pair the events: onFirstResume and onBackground alternate through
 * backgroundPending, and onForeground fires again only after onStopped re-arms foregroundPending.
 * Created, destroyed and save-state callbacks do nothing.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class ActivityLifecycleTracker(private val listener: AppLifecycleListener) : Application.ActivityLifecycleCallbacks {
    private val resumedCount = AtomicInteger(0)
    private val startedCount = AtomicInteger(0)
    private val backgroundPending = AtomicBoolean(true)
    private val foregroundPending = AtomicBoolean(true)


    override fun onActivityPaused(activity: Activity) {
        // Only the last pause reports background, and only if a first resume came before it;
        // getAndSet then re-arms the next first resume.
        if (resumedCount.decrementAndGet() == 0 && !backgroundPending.getAndSet(true)) {
            listener.onBackground()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (resumedCount.incrementAndGet() == 1 && backgroundPending.getAndSet(false)) {
            listener.onFirstResume()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount.incrementAndGet() == 1 && foregroundPending.getAndSet(false)) {
            listener.onForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Stop is reported only when the count reaches zero while background is pending, for
        // example after the last pause.
        if (startedCount.decrementAndGet() == 0 && backgroundPending.get()) {
            listener.onStopped()
            foregroundPending.set(true)
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    interface AppLifecycleListener {
        fun onBackground()

        fun onForeground()

        fun onFirstResume()

        fun onStopped()
    }
}
