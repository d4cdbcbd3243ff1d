/*
 * Animates a seek as a suspend lambda: every 40 ms tick moves pendingSeekPosition along
 * seekDirection and updates progress. It stops when the scope is cancelled, an end of the range is
 * hit or the credits are reached.
 */
package app.player2

import app.player3.SeekDirection
import app.player3.SeekMode
import com.dalvezo.player.SeekUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class SeekLoopCoroutine(private val seekUi: SeekUi) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            with(seekUi) {
                // Each tick moves the position by a 25th of the seek step.
                val newPos = pendingSeekPosition + when (seekDirection) {
                    SeekDirection.REWIND -> -seekMode!!.step
                    SeekDirection.FAST_FORWARD -> seekMode!!.step
                    // A NONE direction or a null seekMode throws here.
                    SeekDirection.NONE -> throw IllegalArgumentException()
                } / 25
                pendingSeekPosition = newPos
                updateProgress(pendingSeekPosition, duration)
                // At the credits, seeking resets and the player is released; at either end, seek
                // mode turns OFF instead.
                if (pendingSeekPosition <= 0 || pendingSeekPosition >= duration || isCreditReached()) {
                    if (isCreditReached()) {
                        resetSeek()
                        player?.release()
                    } else {
                        seekMode = SeekMode.OFF
                        seekIndicator.setSeekMode(this.seekMode)
                        if (pendingSeekPosition >= duration && (creditMarker > 0 && position > creditMarker)) {
                            resetSeek()
                        }
                    }
                    return
                }
            }
            // That gives 25 ticks per second, so a step of 10000 moves 400 per tick.
            delay(40L)
        }
    }
}
