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
}
