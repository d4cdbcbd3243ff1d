/*
 * Adapts a player view into an (Event) -> Unit callback that hands each event to the view class's
 * onEvent.
 */
package app.player2

import com.dalvezo.player.CracklePlayerView
import com.bitmovin.player.api.event.Event

    class PlayerEventsRef3(private val view: CracklePlayerView) : (Event) -> Unit {
        override fun invoke(p1: Event) {
            CracklePlayerView.onEvent(view, p1)
        }
    }
