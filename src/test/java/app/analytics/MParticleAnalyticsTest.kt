package app.analytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.device.info.DeviceInfoProvider
import app.tracking.Page
import com.mparticle.BaseEvent
import com.mparticle.MParticle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.SharedPreferencesSessionStore

@RunWith(RobolectricTestRunner::class)
class MParticleAnalyticsTest {
    private val logged = mutableListOf<BaseEvent>()

    @After
    fun tearDown() = MParticle.setInstance(null)

    @Test
    fun aScreenViewReachesTheTrackerWithItsPageName() {
        MParticle.setInstance(object : MParticle() {
            override fun logEvent(event: BaseEvent) { logged += event }
            override fun enableUncaughtExceptionLogging() {}
        })
        val app = ApplicationProvider.getApplicationContext<Application>()
        val store = SharedPreferencesSessionStore(app)
        val tracker = MParticleAnalytics(app, "key", "secret", DeviceInfoProvider(app, store, store), MediaPlayerAnalytics(app))

        tracker.trackPageEntry(Page.SEARCH)

        val attributes = logged.single().customAttributes!!
        assertEquals("Search Page" to "Search", attributes["platform_page_name"] to attributes["platform_page_section"])
    }
}
