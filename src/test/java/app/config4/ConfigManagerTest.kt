package app.config4

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.config.remote.ConfigService
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {
    @Test
    fun networkUpFetchesTheSyncConfigAndAnnouncesIt() {
        var asked = ""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/sync/config") { exchange ->
                asked = exchange.requestURI.query
                val body = """{"data":{"isActive":true,"channel":{"pubKey":"pub-1","subKey":"sub-1"}}}""".toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        ConfigService.url = "http://127.0.0.1:${server.address.port}/sync/config"
        val context = ApplicationProvider.getApplicationContext<Application>()
        try {
            ConfigManager(context, "tv-app")
            context.sendBroadcast(Intent("tv.belsario.NETWORK_STATUS_NOTIFICATION").putExtra("tv.belsario.EXTRA.NETWORK_STATUS", true))
            fun announced() = shadowOf(context).broadcastIntents.firstOrNull { it.action == "tv.belsario.CONFIG_STATUS_NOTIFICATION" }
            for (i in 1..100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (announced() != null) break
                Thread.sleep(20)
            }
            assertTrue(announced()!!.getBooleanExtra("tv.belsario.EXTRA.CONFIG_STATUS", false))
            assertEquals("appId=tv-app", asked)
            assertEquals("pub-1", AppConfig.channelConfig.pubKey)
            assertTrue(app.config.ConfigManager.getInstance().getConfig().getJSONObject("data").getBoolean("isActive"))
        } finally {
            server.stop(0)
            ConfigService.url = null
        }
    }
}
