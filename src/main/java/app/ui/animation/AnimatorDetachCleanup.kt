/*
 * Once registered on a view, it strips every listener from the animator at the view's first detach
 * and unregisters itself; the animator is not cancelled.
 */
package app.ui.animation

import android.animation.ObjectAnimator
import android.view.View

class AnimatorDetachCleanup(
    private val view: View,
    private val animator: ObjectAnimator
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        animator.removeAllListeners()
    }
}
