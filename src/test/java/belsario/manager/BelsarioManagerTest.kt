/*
 * Points ConfigService.url at StandInBackend's sync config, then tells every registered
 * ConnectivityManager callback that the network is available. It polls until BelsarioManager has a
 * playerSession, then checks that the session is a ScreenController and that AppConfig's channel
 * config holds the server's public key. The finally block sets ConfigService.url back to null
 * whether the test passes or fails.
 */
package belsario.manager

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.config.remote.ConfigService
import app.network.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screen.ScreenController

/** The sync SDK as the Application starts it: the network comes up, the config comes, the screen is made. */
@RunWith(RobolectricTestRunner::class)
class BelsarioManagerTest {
    @Test
    fun onTheNetworkTheSdkFetchesItsConfigAndMakesTheScreen() {
        ConfigService.url = StandInBackend.server.baseUrl() + "sync/config"
        try {
            // getInstance returns one manager for the whole process, so a session left by an
            // earlier test is cleared first; otherwise the wait below would end at once.
            val manager = BelsarioManager.getInstance().apply { playerSession = null } // made by an earlier test's config
            val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
            // Only callbacks already registered with the shadow ConnectivityManager receive this
            // onAvailable.
            shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
            // Up to 250 rounds of idling plus a 20 ms sleep, about 5 s, give background work time
            // to post its results to the main thread.
            for (i in 1..250) {
                shadowOf(Looper.getMainLooper()).idle()
                if (manager.playerSession != null) break
                Thread.sleep(20)
            }
            assertTrue(manager.playerSession is ScreenController)
            assertEquals("pub-standin", AppConfig.channelConfig.pubKey)
        } finally {
            ConfigService.url = null
        }
    }
}
