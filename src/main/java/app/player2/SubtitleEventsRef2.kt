/*
 * Wraps a player view as a SourceEvent callback that forwards every source event, with the view,
 * to the view class's onSourceEvent.
 */
package app.player2

import com.dalvezo.player.CracklePlayerView
import com.bitmovin.player.api.event.SourceEvent

    class SubtitleEventsRef2(private val view: CracklePlayerView) : (SourceEvent) -> Unit {
        override fun invoke(p1: SourceEvent) {
            CracklePlayerView.onSourceEvent(view, p1)
        }
    }
