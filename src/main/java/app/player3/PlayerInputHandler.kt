package app.player3

import android.view.KeyEvent
import com.dalvezo.domain.model.playback.ad_marker.AdMarkerHandler

interface PlayerInputHandler: AdMarkerHandler {

    fun showControls()

    fun hideControls()

    fun isLocked(): Boolean

    fun lock()

    fun unlock()

    /**
     * Returns true when the key press was handled.
     */
    fun onKeyDown(event: KeyEvent): Boolean

    /** Where the end credits start, in seconds (0: none). */
    var creditMarker: Double

    fun isSeeking(): Boolean

    /** Shows the position and duration, in seconds. */
    fun updateProgress(currentTimeSeconds: Double, durationSeconds: Double)
}
