/*
 * Animator callbacks for a fade-in: at start the view is made visible at alpha 0 before
 * startAction runs, and endAction runs when the animation ends, which Android also reports after a
 * cancel.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeInListener(
    private val view: View,
    private val startAction: (() -> Unit)?,
    private val endAction: (() -> Unit)?
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.apply {
            visibility = View.VISIBLE
            alpha = 0f
        }
        startAction?.invoke()
    }

    override fun onAnimationEnd(animation: Animator) {
        endAction?.invoke()
    }
}
