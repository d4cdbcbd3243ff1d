/*
 * Turns a player view into a TimeChanged callback that passes each time update, with the view, to
 * the view class's onTimeChanged.
 */
package app.player2

import com.dalvezo.player.CracklePlayerView
import com.bitmovin.player.api.event.PlayerEvent

    class ProgressRef(private val view: CracklePlayerView) : (PlayerEvent.TimeChanged) -> Unit {
        override fun invoke(p1: PlayerEvent.TimeChanged) {
            CracklePlayerView.onTimeChanged(view, p1)
        }
    }
