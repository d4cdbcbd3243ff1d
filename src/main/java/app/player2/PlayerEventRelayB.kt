/*
 * One-argument function bound to a view: each Event goes to PlayerEventTracker.handlePlayerEvent
 * together with that view, and the superclass arguments name that method.
 */
package app.player2

import com.dalvezo.player.CracklePlayerView
import com.bitmovin.player.api.event.Event
import kotlin.jvm.internal.FunctionReferenceImpl

class PlayerEventRelayB(private val view: CracklePlayerView) :
	FunctionReferenceImpl(1, view, PlayerEventTracker::class.java, "handlePlayerEvent", "handlePlayerEvent(Lcom/dalvezo/player/CracklePlayerView;Lcom/bitmovin/player/api/event/Event;)V", 1),
	Function1<Event, Unit> {

	override fun invoke(event: Event) = PlayerEventTracker.handlePlayerEvent(view, event)

}
