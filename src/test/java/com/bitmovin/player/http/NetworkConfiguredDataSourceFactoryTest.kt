/*
 * A loopback HttpServer, started before each test, answers every path with the body "manifest" and
 * logs each request's path and X-Token header into requests. load() builds the configured factory
 * for DASH manifest requests around a default HTTP factory, opens original.mpd, reads it to the
 * end and closes it. Each test installs a request or response callback and checks what the server
 * saw or what the reader got.
 */
package com.bitmovin.player.http

import android.net.Uri
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.api.network.PreprocessHttpRequestCallback
import com.bitmovin.player.api.network.PreprocessHttpResponseCallback
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkConfiguredDataSourceFactoryTest {
    /**
     * JUnit makes a new test instance per test, so the list starts empty in each one.
     */
    private val requests = mutableListOf<Pair<String, String?>>()
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The context "/" matches every path, so a rewritten URL still gets an answer.
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.path to exchange.requestHeaders.getFirst("X-Token")
            val body = "manifest".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun load(networkConfig: NetworkConfig): String {
        // The request type given here is the one passed to the callbacks, as the first test
        // asserts.
        val dataSource = NetworkConfiguredDataSourceFactory(HttpRequestType.ManifestDash, DefaultHttpDataSource.Factory(), networkConfig)
            .createDataSource()
        dataSource.open(DataSpec(Uri.parse("http://127.0.0.1:${server.address.port}/original.mpd")))
        try {
            return String(DataSourceUtilsKt.readToEnd(dataSource))
        } finally {
            dataSource.close()
        }
    }

    @Test
    fun requestCallbackChangesUrlAndHeadersBeforeTheRequestIsSent() {
        val config = NetworkConfig(preprocessHttpRequestCallback = PreprocessHttpRequestCallback { type, request ->
            assertEquals(HttpRequestType.ManifestDash, type)
            // The server then sees /rewritten.mpd instead of /original.mpd.
            request.url = request.url.replace("original", "rewritten")
            // The headers are replaced by a map holding only X-Token, whose value the server logs.
            request.headers = mapOf("X-Token" to "t1")
            // An already completed future lets the request go on at once.
            CompletableFuture.completedFuture(request)
        })
        assertEquals("manifest", load(config))
        // Exactly one request arrived, already rewritten, so the change happened before sending.
        assertEquals(listOf("/rewritten.mpd" to "t1"), requests)
    }

    @Test
    fun responseCallbackReplacesTheBodyTheLoaderReads() {
        val config = NetworkConfig(preprocessHttpResponseCallback = PreprocessHttpResponseCallback { _, response ->
            response.body = response.body.reversedArray()
            CompletableFuture.completedFuture(response)
        })
        assertEquals("tsefinam", load(config))
    }

    @Test
    fun sourcesOfAFactoryGivenDefaultPropertiesAreStillPreprocessed() {
        val config = NetworkConfig(preprocessHttpRequestCallback = PreprocessHttpRequestCallback { _, request ->
            request.url = request.url.replace("original", "rewritten")
            CompletableFuture.completedFuture(request)
        })
        val dataSource = NetworkConfiguredDataSourceFactory(HttpRequestType.ManifestDash, DefaultHttpDataSource.Factory(), config)
            .setDefaultRequestProperties(mapOf("X-Token" to "t2"))
            .createDataSource()
        dataSource.open(DataSpec(Uri.parse("http://127.0.0.1:${server.address.port}/original.mpd")))
        // Opening alone sends the request; nothing is read.
        dataSource.close()
        assertEquals(listOf("/rewritten.mpd" to "t2"), requests)
    }
}
