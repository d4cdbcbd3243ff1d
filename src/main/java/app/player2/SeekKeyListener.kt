/*
 * Collapses a held left or right D-pad key into one seek start: only the first ACTION_DOWN reaches
 * the ControlsKeyListener, and ACTION_UP posts a reset of seekStarted to the main thread 500 ms
 * later. A key-down inside that window cancels the reset, so quick re-presses stay suppressed.
 */
package app.player2

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View

class SeekKeyListener(private val listener: ControlsKeyListener) : View.OnKeyListener {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    private val resetTask = Runnable { this.seekStarted = false }
    private var seekStarted = false

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event == null) return false
        // Other keys return false so their default handling still runs.
        if (event.keyCode != KeyEvent.KEYCODE_DPAD_LEFT && event.keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) return false
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                mainHandler.removeCallbacks(resetTask)
                System.currentTimeMillis()
                if (!this.seekStarted) {
                    this.seekStarted = true
                    listener.onKeyEvent(event)
                }
            }

            KeyEvent.ACTION_UP -> mainHandler.postDelayed(resetTask, SEEK_RELEASE_DELAY_MS.toLong())
        }
        return true
    }

    companion object {
        private const val SEEK_RELEASE_DELAY_MS = 500
    }
}
