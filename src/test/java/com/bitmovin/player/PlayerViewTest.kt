/*
 * Creates a Player that reaches a LicenseServer through the "player.licenseUrl" system property,
 * wraps it in a PlayerView, and uses the SurfaceView shadow to check that one SurfaceHolder
 * callback is registered. runUntil then lets the engine work until an error event arrives. The
 * test checks that exactly one error was seen and that the callback has been removed.
 */
package com.bitmovin.player

import android.content.Context
import android.view.SurfaceView
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.PlayerEvent
import licensing.LicenseServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A PlayerView hands its surface to the player's engine, which lets it go when the licence refusal destroys the player. */
@RunWith(RobolectricTestRunner::class)
class PlayerViewTest {
    /**
     * The property is set when the test instance is built, before Player.create runs in the test.
     */
    private val licence = LicenseServer(0).start().also { System.setProperty("player.licenseUrl", it.url()) }

    @After
    fun stop() = licence.stop()

    @Test
    fun theEngineDrawsOnTheViewsSurfaceUntilThePlayerIsDestroyed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val player = Player.create(context, PlayerConfig(key = "key"))
        val errors = mutableListOf<PlayerEvent.Error>()
        player.on(PlayerEvent.Error::class) { errors += it }
        val view = PlayerView(context, player)
        // The view's first child is the SurfaceView; its fake holder lists the callbacks
        // registered on it.
        val surface = shadowOf(view.getChildAt(0) as SurfaceView).fakeSurfaceHolder
        assertEquals(1, surface.callbacks.size)

        // Steps the main looper clock until the first error arrives, giving up after 20 s.
        runUntil { errors.isNotEmpty() }

        assertEquals(1, errors.size)
        assertEquals(0, surface.callbacks.size)
    }
}
