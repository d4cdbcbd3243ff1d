/*
 * Adapts a bound CracklePlayerView into a one-argument function that passes each
 * PlayerEvent.TimeChanged to that view's own updateProgress method.
 */
package app.player2

import com.dalvezo.player.CracklePlayerView
import com.bitmovin.player.api.event.PlayerEvent
import kotlin.jvm.internal.FunctionReferenceImpl

class ForwardUpdateProgress(view: CracklePlayerView) :
    FunctionReferenceImpl(1, view,
        CracklePlayerView::class.java,
        "updateProgress", "updateProgress(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeChanged;)V", 0), Function1<Any, Unit> {
    /**
     * Any argument other than a TimeChanged event makes the cast throw ClassCastException.
     */
    override fun invoke(p1: Any) {
        var view = receiver as CracklePlayerView
        view.updateProgress(p1 as PlayerEvent.TimeChanged)
    }
}
