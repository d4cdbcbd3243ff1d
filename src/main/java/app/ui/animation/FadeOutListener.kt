/*
 * Animator callbacks for a fade-out: startAction runs at start, and at the end the view is set to
 * GONE before endAction runs, so it no longer takes layout space.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeOutListener(
    private val startAction: (() -> Unit)?,
    private val view: View,
    private val endAction: (() -> Unit)?
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        startAction?.invoke()
    }

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        endAction?.invoke()
    }
}
