/*
 * Contract for adding and removing ScreenCallbacks listeners, extending LayoutProvider.
 */
package ui.base

import app.base.ScreenCallbacks
import app.ui.res.LayoutProvider

interface Subscriber : LayoutProvider {

    fun addListener(listener: ScreenCallbacks)

    fun removeListener(listener: ScreenCallbacks)
}
