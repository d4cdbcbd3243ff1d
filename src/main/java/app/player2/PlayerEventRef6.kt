/*
 * Turns a player view into an (Event) -> Unit callback that forwards every event to
 * PlayerEventTracker.handlePlayerEvent.
 */
package app.player2

import com.dalvezo.player.CracklePlayerView
import com.bitmovin.player.api.event.Event

    class PlayerEventRef6(private val view: CracklePlayerView) : (Event) -> Unit {
        override fun invoke(p1: Event) {
            PlayerEventTracker.handlePlayerEvent(view, p1)
        }
    }
