package app.ui.res

import androidx.annotation.LayoutRes

/**
 * An adapter that inflates one layout per view type.
 */
interface LayoutResProvider {
    @LayoutRes
    fun getLayoutRes(viewType: Int): Int
}
