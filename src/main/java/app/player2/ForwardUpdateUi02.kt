/*
 * Adapts a bound CracklePlayerView into a one-argument function that passes each Event to that
 * view's updateUi.
 */
package app.player2

import com.dalvezo.player.CracklePlayerView
import com.bitmovin.player.api.event.Event
import kotlin.jvm.internal.FunctionReferenceImpl

class ForwardUpdateUi02(view: CracklePlayerView) :
    FunctionReferenceImpl(
        1,
        view,
        CracklePlayerView::class.java,
        "updateUi",
        "updateUi(Lcom/bitmovin/player/api/event/Event;)V",
        0
    ), Function1<Any, Unit> {
    /**
     * A non-Event argument makes the cast throw ClassCastException.
     */
    override fun invoke(p1: Any) {
        val view = receiver as CracklePlayerView
        view.updateUi(p1 as Event)
    }
}
