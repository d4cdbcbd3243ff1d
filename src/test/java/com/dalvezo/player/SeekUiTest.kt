/*
 * Drives SeekUi with a PlayerContract proxy that records each call. Each test sets the position to
 * 100 of a 600 duration, presses D-pad right, advances one second of looper time and then checks
 * which player calls were made. A pending fast-forward only pauses the player, and lock commits it
 * as a seekTo beyond 100. With a credit marker of 110, inside that second of fast-forward, the
 * calls end in pause then release, with no seekTo.
 */
package com.dalvezo.player

import android.os.Looper
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import app.player3.PlayerContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/** Trick play on the player's seek bar: a held fast-forward moves a pending position that the player only gets on commit. */
@RunWith(RobolectricTestRunner::class)
class SeekUiTest {
    private val calls = mutableListOf<Pair<String, Any?>>()
    /**
     * Records each method's name with its first argument (null when there are no arguments). It
     * returns false for boolean-returning methods and null for the rest, so SeekUi can call the
     * contract without a real player.
     */
    private val player = Proxy.newProxyInstance(PlayerContract::class.java.classLoader, arrayOf(PlayerContract::class.java)) { _, m, args ->
        calls += m.name to args?.firstOrNull()
        if (m.returnType == Boolean::class.javaPrimitiveType) false else null
    } as PlayerContract

    private fun fastForwardForOneSecond(creditMarker: Double): SeekUi {
        val ui = SeekUi(ApplicationProvider.getApplicationContext(), null)
        ui.player = player
        ui.creditMarker = creditMarker
        // Position 100 of 600 leaves room for a forward move, which the later assertion checks as
        // a seekTo target above 100.
        ui.updateProgress(100.0, 600.0)
        ui.onKeyDown(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        // Advancing the looper clock by one second lets the fast-forward move its pending position
        // over that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return ui
    }

    @Test
    fun fastForwardSeeksOnCommit() {
        val ui = fastForwardForOneSecond(0.0)
        assertEquals(listOf("pause"), calls.map { it.first })
        // lock is what commits the pending position; until it runs, the only recorded call is
        // pause.
        ui.lock()
        val seek = calls.last()
        assertEquals("seekTo", seek.first)
        assertTrue(seek.second as Double > 100.0)
        assertTrue(!ui.isSeeking())
    }

    @Test
    fun aSecondFastForwardPressWhileSeekingRaisesTheSpeed() {
        val ui = fastForwardForOneSecond(0.0)
        // A second right press while isSeeking is still true steps the mode up to FAST_FORWARD_X2.
        ui.onKeyDown(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals(app.player3.SeekMode.FAST_FORWARD_X2, ui.seekMode)
    }

    @Test
    fun fastForwardIntoTheCreditsOpensUpNextInsteadOfSeeking() {
        val ui = fastForwardForOneSecond(110.0)
        assertEquals(listOf("pause", "release"), calls.map { it.first })
        assertTrue(!ui.isSeeking())
    }
}
