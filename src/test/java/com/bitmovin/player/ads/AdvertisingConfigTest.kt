/*
 * Starts a LicenseServer and a StandInServer, creates a Player whose AdvertisingConfig holds one
 * IMA pre-roll pointing at the server's VAST file, and loads a progressive source from the same
 * server. The events list records, in arrival order, the beforeInitialization call, the
 * AdScheduled event with its ad count, and the error event. runUntil waits for three entries (20 s
 * at most), and the test asserts that exact order.
 */
package com.bitmovin.player.ads

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.advertising.BeforeInitializationCallback
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.runUntil
import licensing.LicenseServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import java.nio.file.Paths

/**
 * An IMA pre-roll in the player's AdvertisingConfig sets up the IMA library and is scheduled when a source
 * loads; the ad request waits for the source's duration, which the licence refusal never lets come.
 */
@RunWith(RobolectricTestRunner::class)
class AdvertisingConfigTest {
    @Test
    fun anImaPreRollIsScheduledOnLoad() {
        // The licence address goes through the "player.licenseUrl" system property, so it is set
        // before Player.create.
        val licence = LicenseServer(0).start().also { System.setProperty("player.licenseUrl", it.url()) }
        val server = StandInServer(0, Paths.get("stubs/server/catalogue.json")).start()
        val preRoll = AdItem("pre", AdSource(AdSourceType.Ima, server.baseUrl() + "media/vast.xml"))
        val events = mutableListOf<String>()
        // beforeInitialization runs while the IMA settings are being set up, which puts "ima
        // settings" first in the list.
        val advertising = AdvertisingConfig(preRoll).apply { beforeInitialization = BeforeInitializationCallback { events += "ima settings" } }
        val player = Player.create(ApplicationProvider.getApplicationContext<Context>(), PlayerConfig(key = "key", advertisingConfig = advertising))
        player.on(PlayerEvent.AdScheduled::class) { events += "scheduled ${it.numberOfAds}" }
        player.on(PlayerEvent.Error::class) { events += "refused" }

        player.load(Source.create(SourceConfig(server.baseUrl() + "media/segment.ts", SourceType.Progressive)))
        // runUntil advances the main looper clock in 10 ms steps with short sleeps, so the
        // player's threads can make progress between checks.
        runUntil { events.size >= 3 }

        assertEquals(listOf("ima settings", "scheduled 1", "refused"), events)
        server.stop()
        licence.stop()
    }
}
