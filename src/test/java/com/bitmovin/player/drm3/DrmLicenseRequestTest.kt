/*
 * Starts a JDK HttpServer on a free loopback port that records the request body and X-Token header
 * and answers with the bytes 9, 8. A WidevineConfig with that URL, a header and both prepare
 * callbacks is turned into a license callback, which executes one key request. The assertions show
 * the message callback ran before sending, the header was sent, and the license callback ran on
 * the response.
 */
package com.bitmovin.player.drm3

import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.PrepareLicenseCallback
import com.bitmovin.player.api.drm.PrepareMessageCallback
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.runtime.DrmLicenseHelper
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrmLicenseRequestTest {
    @Test
    fun widevineConfigReachesTheLicenseRequestOfTheSession() {
        var body = ByteArray(0)
        var token: String? = null
        // Port 0 lets the system choose a free port, read back through server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/license") { exchange ->
            body = exchange.requestBody.readBytes()
            token = exchange.requestHeaders.getFirst("X-Token")
            val license = byteArrayOf(9, 8)
            exchange.sendResponseHeaders(200, license.size.toLong())
            exchange.responseBody.use { it.write(license) }
        }
        server.start()
        try {
            // Building with the Widevine UUID yields a WidevineConfig; any other type would make
            // this cast throw.
            val config = DrmConfig.Builder().uuid(WidevineConfig.UUID)
                .licenseUrl("http://127.0.0.1:${server.address.port}/license")
                .putHttpHeader("X-Token", "abc")
                .build() as WidevineConfig
            // Appends byte 7, so the request data 1, 2 reaches the server as 1, 2, 7.
            config.prepareMessageCallback = PrepareMessageCallback { it + 7 }
            // Reverses the response, so the server's 9, 8 is returned as 8, 9.
            config.prepareLicenseCallback = PrepareLicenseCallback { it.reversedArray() }

            val callback = DrmLicenseHelper.createLicenseCallback(config, "player", null, NetworkConfig())
            val license = callback.executeKeyRequest(WidevineConfig.UUID, ExoMediaDrm.KeyRequest(byteArrayOf(1, 2), ""))

            assertArrayEquals(byteArrayOf(1, 2, 7), body)
            assertEquals("abc", token)
            assertArrayEquals(byteArrayOf(8, 9), license)
        } finally {
            // Stopping in finally frees the port even when an assertion fails; 0 means no wait for
            // open exchanges.
            server.stop(0)
        }
    }
}
