/*
 * Bound one-argument function that passes each PlayerEvent to the view's handleAdBreakEvents; the
 * superclass arguments describe it as a reference to that method.
 */
package app.player2

import com.dalvezo.player.CracklePlayerView
import com.bitmovin.player.api.event.PlayerEvent
import kotlin.jvm.internal.FunctionReferenceImpl

class AdBreakEventRelayA(private val view: CracklePlayerView) :
	FunctionReferenceImpl(1, view, CracklePlayerView::class.java, "handleAdBreakEvents", "handleAdBreakEvents(Lcom/bitmovin/player/api/event/PlayerEvent;)V", 0),
	Function1<PlayerEvent, Unit> {

	override fun invoke(event: PlayerEvent) = view.handleAdBreakEvents(event)
}
