package app.base

import app.ui.res.LayoutProvider

/**
 * Layout plus screen flags that the host can read for each fragment.
 */
interface ScreenCallbacks : LayoutProvider {

    fun isFullScreen(): Boolean
    fun isWelcomeScreen(): Boolean
}
