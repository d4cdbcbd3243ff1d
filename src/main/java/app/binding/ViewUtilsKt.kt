@file:JvmName("ViewUtilsKt")

package app.binding

import android.view.View

/**
 * Set invisible the view
 * @param view the view to update
 * @param isVisible true makes the view invisible, false makes it visible
 */
fun setInvisible(view: View, isVisible: Boolean) {
    // True gives INVISIBLE, which keeps the view's layout space; false gives VISIBLE.
    view.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
}

/**
 * Set visible or gone view
 * @param view the view to update
 * @param isVisible true makes the view visible, false makes it gone
 */
fun View.setVisibleOrGone(isVisible: Boolean) {
    // GONE also removes the view's layout space, unlike INVISIBLE.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}
