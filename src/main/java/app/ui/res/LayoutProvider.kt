package app.ui.res

import androidx.annotation.LayoutRes

/**
 * A screen or view that inflates one layout.
 */
interface LayoutProvider {
    @LayoutRes
    fun getLayoutRes(): Int
}
