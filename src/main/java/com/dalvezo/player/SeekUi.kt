/*
 * Turns D-pad presses into a staged seek. A press pauses the player, picks a speed mode for its
 * direction, shows it on the indicator and starts a seek loop coroutine on the main thread.
 * Holding the key raises the speed every two seconds. The seek target lives in
 * pendingSeekPosition, which starts from the last real playback position. It reaches the player
 * only when lock() commits it, and resetSeek() drops it. updateProgress fills the time labels and
 * the seek bar, whose key listener routes back into onKeyDown and lock().
 */
package com.dalvezo.player

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common2.DurationFormatter
import app.player2.ControlsKeyListener
import app.player2.SeekKeyListener
import app.player2.SeekLoopCoroutine
import app.player3.SeekMode
import app.player3.PlayerContract
import app.player3.PlayerInputHandler
import app.player3.SeekDirection
import com.dalvezo.domain.model.playback.ad_marker.AdMarkerHandler
import com.dalvezo.domain.model.playback.ad_marker.AdMarkerInfo
import com.bitmovin.player.R as BitmovinR
import com.jalvalor.androidtv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SeekUi : ConstraintLayout,
    PlayerInputHandler,
    AdMarkerHandler {

    /**
     * The lazy lookups only resolve after the constructor has inflated the layout into this view.
     */
    internal val seekIndicator: SeekIndicator by lazy { findViewById(R.id.seekIndicator) }
    private val positionView: TextView by lazy { findViewById(R.id.positionView) }
    private val durationView: TextView by lazy { findViewById(R.id.durationView) }
    private val seekbar: SmartSeekBar by lazy { findViewById(BitmovinR.id.seekbar) }

    var player: PlayerContract? = null

    /**
     * seekMode carries both speed and direction, read through seekMode.direction; seekDirection is
     * the direction last asked for by a key.
     */
    internal var seekMode: SeekMode = SeekMode.OFF
    internal var seekDirection: SeekDirection = SeekDirection.NONE
    private var repeatJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * A value of -1.0 means no pending seek target; lock(), isLocked() and onKeyDown test against
     * it.
     */
    internal var pendingSeekPosition: Double = -1.0

    /**
     * duration and position only follow playback while not seeking, so they keep the pre-seek
     * values during a seek.
     */
    var duration: Double = 0.0
    override var creditMarker: Double = 0.0
    var position: Double = 0.0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_seek_ui, this)
        // A secondary constructor body runs after every property initializer, so keyListener is
        // already set here even though it is declared below.
        seekbar.setOnKeyListener(SeekKeyListener(keyListener))
    }

    /**
     * Events handed to this listener go through the same onKeyDown logic as the view's own keys.
     * Its primary action commits the pending seek.
     */
    private val keyListener: ControlsKeyListener = object : ControlsKeyListener {
        override fun onKeyEvent(keyEvent: KeyEvent) {
            onKeyDown(keyEvent)
        }

        override fun onPrimaryAction() {
            lock()
        }
    }

    private var directionJob: Job? = null

    // True while fast-forwarding from before the credit marker to at or past it
    internal fun isCreditReached(): Boolean {
        // Example: marker 1200, position 1100, pending 1210 in any fast-forward mode gives true;
        // position 1250 gives false.
        return seekMode.direction == SeekDirection.FAST_FORWARD &&
            (creditMarker > 0.0 && position < creditMarker) &&
            creditMarker > 0.0 && pendingSeekPosition >= creditMarker
    }

    private fun startSeek(direction: SeekDirection = seekDirection) {
        // The player is paused on every speed change, not only on the first.
        player?.pause()
        if (seekMode == SeekMode.OFF) {
            // The target is only seeded when a seek starts from OFF, so later speed changes keep
            // the target already reached.
            pendingSeekPosition = position
        }
        // Same direction cycles through the speeds, the other direction restarts at the lowest speed
        val newSeekMode: SeekMode = when {
            direction == SeekDirection.NONE -> SeekMode.OFF
            seekMode.direction == SeekDirection.NONE -> {
                when (direction) {
                    SeekDirection.FAST_FORWARD -> SeekMode.FAST_FORWARD_X1
                    SeekDirection.REWIND -> SeekMode.REWIND_X1
                    SeekDirection.NONE -> SeekMode.OFF
                }
            }
            seekMode.direction != direction -> {
                when (seekMode) {
                    SeekMode.OFF -> SeekMode.OFF
                    SeekMode.FAST_FORWARD_X1,
                    SeekMode.FAST_FORWARD_X2,
                    SeekMode.FAST_FORWARD_X3 -> SeekMode.REWIND_X1
                    SeekMode.REWIND_X1,
                    SeekMode.REWIND_X2,
                    SeekMode.REWIND_X3 -> SeekMode.FAST_FORWARD_X1
                }
            }
            else -> {
                when (seekMode) {
                    SeekMode.OFF -> SeekMode.OFF
                    SeekMode.REWIND_X1 -> SeekMode.REWIND_X2
                    SeekMode.REWIND_X2 -> SeekMode.REWIND_X3
                    SeekMode.REWIND_X3 -> SeekMode.REWIND_X1
                    SeekMode.FAST_FORWARD_X1 -> SeekMode.FAST_FORWARD_X2
                    SeekMode.FAST_FORWARD_X2 -> SeekMode.FAST_FORWARD_X3
                    SeekMode.FAST_FORWARD_X3 -> SeekMode.FAST_FORWARD_X1
                }
            }
        }
        seekMode = newSeekMode
        seekIndicator.setSeekMode(newSeekMode)
        // Cancelling the previous loop first keeps a single seek loop running per mode change.
        directionJob?.cancel()
        directionJob = scope.launch(
            block = SeekLoopCoroutine(
                seekUi = this,
            ),
        )
    }

    fun resetSeek() {
        // The hold-loop job is not cancelled here, but it exits on its next tick because seekMode
        // is OFF.
        directionJob?.cancel()
        pendingSeekPosition = -1.0
        seekDirection = SeekDirection.NONE
        seekMode = SeekMode.OFF
        updateSeekMode(seekMode)
    }

    override fun isSeeking(): Boolean = seekMode != SeekMode.OFF

    private fun updateSeekMode(seekMode: SeekMode) {
        seekIndicator.setSeekMode(seekMode)
    }

    /**
     * Labels are always redrawn from the arguments, so the caller decides whether they show live
     * or pending time.
     */
    override fun updateProgress(currentTimeSeconds: Double, durationSeconds: Double) {
        if (!isSeeking()) {
            this.position = currentTimeSeconds
            this.duration = durationSeconds
        }

        // Seconds become milliseconds for the labels and bar. For example, 75.5 s of 600 s gives
        // 75500 and 600000, and the right label shows the 524500 ms remaining.
        val currentTime = (currentTimeSeconds * 1000).toLong()
        val duration = (durationSeconds * 1000).toLong()
        positionView.text = DurationFormatter.formatDuration(currentTime)
        durationView.text = "-" + DurationFormatter.formatDuration(duration - currentTime)
        seekbar.progress = currentTime.toInt()
        seekbar.max = duration.toInt()
    }

    override fun showControls() {
        seekDirection = SeekDirection.REWIND
        startSeek()
    }

    override fun hideControls() {
        resetSeek()
        // Redraws the labels with the stored playback values, undoing any pending-time display.
        updateProgress(position, duration)
    }

    override fun isLocked(): Boolean {
        // With a pending target this cancels it, restores the display and returns true; otherwise
        // it leaves state alone and returns false.
        return when (pendingSeekPosition != -1.0) {
            true -> {
                resetSeek()
                updateProgress(position, duration)
                true
            }
            else -> false
        }
    }

    override fun lock() {
        repeatJob?.cancel()
        when {
            isSeeking() || pendingSeekPosition != -1.0 -> {
                // seekTo must run before resetSeek, which overwrites pendingSeekPosition with
                // -1.0.
                player?.seekTo(pendingSeekPosition)
                resetSeek()
            }
        }
    }

    override fun unlock() {
        seekDirection = SeekDirection.FAST_FORWARD
        startSeek()
    }

    override fun onKeyDown(event: KeyEvent): Boolean {
        // While seeking, every key is consumed here. A fresh right or left press changes the seek
        // speed or direction, and held-key repeats are left to the hold loop.
        if (isSeeking()) {
            if (event.repeatCount == 0) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT -> unlock()
                    KeyEvent.KEYCODE_DPAD_LEFT -> showControls()
                }
            }
            return true
        }
        // Runs before the key check, so even keys that are not handled cancel an earlier hold loop
        // and commit any leftover target.
        lock()
        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> unlock()
            KeyEvent.KEYCODE_DPAD_LEFT -> showControls()
            else -> return false
        }
        // While the key is held, raise the seek speed every two seconds up to the highest one
        repeatJob = scope.launch {
            while (isActive) {
                delay(2_000)
                with(seekDirection) {
                    if (this == SeekDirection.NONE) return@launch
                    // Ends the loop once resetSeek or lock has turned seeking off.
                    if (seekMode == SeekMode.OFF) return@launch
                    seekMode = when {
                        seekMode.direction == SeekDirection.NONE -> SeekMode.OFF
                        seekMode.direction != this -> when (seekMode) {
                            SeekMode.OFF -> SeekMode.OFF
                            SeekMode.FAST_FORWARD_X1,
                            SeekMode.FAST_FORWARD_X2,
                            SeekMode.FAST_FORWARD_X3 -> SeekMode.REWIND_X1
                            SeekMode.REWIND_X1,
                            SeekMode.REWIND_X2,
                            SeekMode.REWIND_X3 -> SeekMode.FAST_FORWARD_X1
                        }
                        else -> when (seekMode) {
                            SeekMode.OFF -> SeekMode.OFF
                            SeekMode.REWIND_X1 -> SeekMode.REWIND_X2
                            SeekMode.REWIND_X2,
                            SeekMode.REWIND_X3 -> SeekMode.REWIND_X3
                            SeekMode.FAST_FORWARD_X1 -> SeekMode.FAST_FORWARD_X2
                            SeekMode.FAST_FORWARD_X2,
                            SeekMode.FAST_FORWARD_X3 -> SeekMode.FAST_FORWARD_X3
                        }
                    }
                    updateSeekMode(seekMode)
                }
            }
        }
        return true
    }

    override fun setAdMarkers(newAdMarkers: List<AdMarkerInfo>) {
        seekbar.setAdMarkers(newAdMarkers)
    }
}
