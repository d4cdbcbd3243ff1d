/*
 * Loads a 360° progressive source with a given VrConfig, swaps in a renderer stub that only
 * collects the player's frame callbacks, and drives those callbacks by hand so a fling's effect
 * reduces to plain arithmetic. The load helper waits for the load event before setting the
 * renderer, then starts the fling and feeds two frames. The tests only inspect the recorded events
 * and the final yaw and pitch.
 */
package com.bitmovin.player.vr

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.api.vr.VrConfig
import com.bitmovin.player.api.vr.VrContentType
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.api.vr.VrViewingWindowConfig
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.PendingServers
import com.bitmovin.player.runUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A loaded 360° source: a fling moves the viewing direction frame by frame, within the source's viewing window, and is reported. */
@RunWith(RobolectricTestRunner::class)
class VrViewingDirectionTest {
    @get:Rule
    val servers = PendingServers()

    /**
     * Runs after each test and reads the lateinit player, so it relies on load having assigned it.
     */
    @After
    fun stop() = player.destroy()

    /**
     * Event names in arrival order; the first test compares the whole list, so any extra or
     * reordered event fails it.
     */
    private val events = mutableListOf<String>()
    /** The VR view's renderer hands the player each frame's time. */
    private val frames = mutableListOf<VrRenderer.UpdateCallback>()

    private lateinit var player: Player

    private fun load(vrConfig: VrConfig): Player {
        player = Player.create(ApplicationProvider.getApplicationContext<Context>(), PlayerConfig(key = "key"))
        player.on(SourceEvent.Load::class) { events += "load" }
        player.on(PlayerEvent.VrViewingDirectionChange::class) { events += "change" }
        player.on(PlayerEvent.VrViewingDirectionChanged::class) { events += "changed" }
        player.load(Source.create(SourceConfig(servers.url("360.mp4"), SourceType.Progressive).apply { this.vrConfig = vrConfig }))
        runUntil { "load" in events }
        // Set only after runUntil has seen the load event; the stub records callbacks in frames
        // and ignores every other call.
        player.vr.setVrRenderer(object : VrRenderer {
            override fun attach(player: Any?) {}
            override fun updatePlayer(player: Any?) {}
            override fun setSourceConfig(sourceConfig: SourceConfig?) {}
            override fun addUpdateCallback(callback: VrRenderer.UpdateCallback) { frames += callback }
            override fun removeUpdateCallback(callback: VrRenderer.UpdateCallback) { frames -= callback }
        })
        // 1000°/s to the right and 100°/s down, for a frame of 0.2 s; the next frame is still.
        player.vr.moveViewingDirection(Vector3(0.0, 1000.0, -100.0))
        // single() fails unless exactly one callback is registered. Over 0.2 s the fling gives
        // 1000 × 0.2 = 200° of yaw and -100 × 0.2 = -20° of pitch.
        frames.single().onUpdate(0.2)
        frames.single().onUpdate(0.3)
        // Waits for the change and changed events on top of load, three in all.
        runUntil { events.size == 3 }
        return player
    }

    @Test
    fun aFlingTurnsTheViewUpToTheEdgeOfTheViewingWindow() {
        val player = load(VrConfig(VrContentType.Single, viewingWindow = VrViewingWindowConfig(-90.0, 90.0, -30.0, 30.0)))

        assertEquals(listOf("load", "change", "changed"), events)
        // Yaw 200° is clamped to the window's 90° maximum, while pitch -20° lies within -30..30
        // and is kept.
        assertEquals(90.0 to -20.0, player.vr.viewingDirection.getYaw() to player.vr.viewingDirection.getPitch())
    }

    @Test
    fun withoutAViewingWindowTheWholeSphereCanBeSeen() {
        val player = load(VrConfig(VrContentType.Single))

        // With no window nothing clamps, so the full 200° from the first frame remains.
        assertEquals(200.0 to -20.0, player.vr.viewingDirection.getYaw() to player.vr.viewingDirection.getPitch())
    }
}
