package com.bitmovin.player

import android.os.Looper
import licensing.LicenseServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

/** Lets the main looper's clock run in small steps while the engine's threads work, until [done] holds (20 s at most). */
fun runUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(2)
    }
}

/**
 * The licence stand-in bound but not answering yet (the licence check stays pending) and a media server that has not
 * answered yet (sources stay loading), while a test looks at what loading set up; both close after the test.
 */
class PendingServers : ExternalResource() {
    private val licence = LicenseServer(0).also { System.setProperty("player.licenseUrl", it.url()) }
    private val media = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    /** The address of [file] on the media server. */
    fun url(file: String) = "http://127.0.0.1:${media.localPort}/$file"

    override fun after() {
        media.close()
        licence.stop()
    }
}
