/*
 * Adapts a bound CracklePlayerView into a one-argument function that hands each incoming Event,
 * with that view, to PlayerEventTracker.handlePlayerEvent.
 */
package app.player2

import com.dalvezo.player.CracklePlayerView
import com.bitmovin.player.api.event.Event
import kotlin.jvm.internal.FunctionReferenceImpl

class ForwardPlayerEvent08(view: CracklePlayerView) :
    FunctionReferenceImpl(1, view,
        PlayerEventTracker::class.java,
        "handlePlayerEvent", "handlePlayerEvent(Lcom/dalvezo/player/CracklePlayerView;Lcom/bitmovin/player/api/event/Event;)V", 1), Function1<Any, Unit> {
    /**
     * Throws ClassCastException when p1 is not an Event.
     */
    override fun invoke(p1: Any) {
        var view = receiver as CracklePlayerView
        PlayerEventTracker.handlePlayerEvent(view, p1 as Event)
    }
}
