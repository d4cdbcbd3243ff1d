/*
 * Bound one-argument function that forwards each Event to the view's handleEvents; the superclass
 * arguments describe it as a reference to that method.
 */
package app.player2

import com.dalvezo.player.CracklePlayerView
import com.bitmovin.player.api.event.Event
import kotlin.jvm.internal.FunctionReferenceImpl

class EventsRelayA(private val view: CracklePlayerView) :
	FunctionReferenceImpl(1, view, CracklePlayerView::class.java, "handleEvents", "handleEvents(Lcom/bitmovin/player/api/event/Event;)V", 0),
	Function1<Event, Unit> {

	override fun invoke(event: Event) = view.handleEvents(event)
}
