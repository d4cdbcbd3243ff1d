package app.base

import app.ui.res.LayoutProvider

/**
 * Layout plus what the host asks each fragment on back: whether it is on screen, and whether it
 * handled the key itself.
 */
interface ScreenCallbacks : LayoutProvider {

    /** True while the screen is up (its view bound, or a dialog resumed). */
    fun isOnScreen(): Boolean

    /** Handles back itself (moving focus, say, or swallowing it on welcome); true when consumed. */
    fun handleBack(): Boolean
}
