package app.player2

import java.util.TimerTask

// Hides the overlay once 3 seconds have passed without interaction.
class OverlayHideTask(private val owner: PlaybackOverlayController) : TimerTask() {
    override fun run() {
        val now = System.currentTimeMillis()
        if (now - owner.lastInteractionMillis > 3000L) {
            owner.hide()
            // show() cancels the owner's pending task, which is this one, so the hide runs at most
            // once.
            owner.show()
        }
    }
}
