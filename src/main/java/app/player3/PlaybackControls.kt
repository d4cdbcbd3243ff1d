/*
 * Contract for on-screen playback controls: attaching to a view, showing and hiding them, handling
 * key events, taking playback params, and releasing.
 */
package app.player3

import android.view.KeyEvent
import android.view.View
import com.dalvezo.domain.model.playback.PlaybackParams

interface PlaybackControls{

    fun isControlsVisible(): Boolean

    fun attachView(view: View? = null)

    fun show()

    fun onKeyEvent(event: KeyEvent): Boolean

    fun applyPlaybackParams(params: PlaybackParams)

    fun hide()

    fun release()

    /** Drops the pending auto-hide of the controls. */
    fun cancelHideTimer()
}
