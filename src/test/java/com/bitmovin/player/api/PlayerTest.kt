package com.bitmovin.player.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.runUntil
import licensing.LicenseServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Files
import java.nio.file.Paths

/** A player made by Player.create loads a source served from this machine; the licence check refuses. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /** Bound at once, it answers from its start: the refusal, which destroys the player, is let through when a test wants it. */
    private val licence = LicenseServer(0).also { System.setProperty("player.licenseUrl", it.url()) }
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun stop() = licence.stop()

    @Test
    fun loadsASourceServedHereUntilTheLicenceIsRefused() {
        val dir = Files.createTempDirectory("player")
        Files.copy(Paths.get("stubs/server/catalogue.json"), dir.resolve("catalogue.json"))
        Files.write(Files.createDirectories(dir.resolve("media")).resolve("tone.wav"), tone())
        val server = StandInServer(0, dir.resolve("catalogue.json")).start()
        val player = Player.create(context, PlayerConfig(key = "key"))
        val events = mutableListOf<String>()
        player.on(SourceEvent.Load::class) { events += "load" }
        player.on(PlayerEvent.Error::class) { events += "refused" }

        player.load(Source.create(SourceConfig(server.baseUrl() + "media/tone.wav", SourceType.Progressive)))
        player.play()
        // The refusal would race the load: it comes once the source has loaded.
        runUntil { "load" in events }
        licence.start()
        runUntil { "refused" in events && "load" in events }

        assertEquals(setOf("load", "refused"), events.toSet())
        server.stop()
    }

    @Test
    fun licenceRefusalReachesTheApp() {
        licence.start()
        val player = Player.create(context, PlayerConfig(key = "key"))
        val errors = mutableListOf<PlayerEvent.Error>()
        player.on(PlayerEvent.Error::class) { errors += it }

        runUntil { errors.isNotEmpty() }

        assertEquals(PlayerErrorCode.LicenseAuthenticationFailed, errors.single().code)
    }

    /** Two seconds of a 440 Hz tone, 16-bit mono PCM at 8 kHz, as a WAV file. */
    private fun tone(): ByteArray {
        val samples = 16_000
        val wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        wav.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
        wav.putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16_000).putShort(2).putShort(16)
        wav.put("data".toByteArray()).putInt(samples * 2)
        repeat(samples) { wav.putShort((Math.sin(it * 2 * Math.PI * 440 / 8000) * 8000).toInt().toShort()) }
        return wav.array()
    }
}
