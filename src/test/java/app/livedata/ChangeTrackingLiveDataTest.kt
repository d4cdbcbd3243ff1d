/*
 * Checks that ChangeTrackingLiveData gives each value to one observer only: a value set before
 * anyone observes goes to the first observer to register, later values keep going to that
 * observer, and a second observer on the same resumed owner receives nothing.
 */
package app.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChangeTrackingLiveDataTest {
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun eachValueReachesOneObserverOnce() {
        // LifecycleOwner observers only count as active from STARTED on, so the owner is moved to
        // RESUMED before anything is observed.
        owner.registry.currentState = Lifecycle.State.RESUMED
        val event = ChangeTrackingLiveData<String>()
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        // Set before any observer exists, so "open" waits and is handed to the first observer when
        // it registers.
        event.setValue("open")
        event.observe(owner) { first += it }
        event.observe(owner) { second += it }
        event.setValue("close")

        assertEquals(listOf("open", "close"), first)
        assertEquals(emptyList<String>(), second)
    }
}
