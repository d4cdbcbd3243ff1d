/*
 * Fades a view's alpha in or out with an ObjectAnimator that lasts 3000 ms unless told otherwise,
 * and wires a FadeIn or FadeOut listener for visibility and the optional callbacks. After
 * starting, each method checks attachment. A detached view loses all animator listeners at once,
 * and an attached one gets a detach listener that removes them later, so visibility changes and
 * callbacks stop once the view is off the window.
 */
package app.ui.animation

import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.ViewCompat

object ViewFadeHelper {
    @JvmStatic
    fun fadeIn(view: View, duration: Long = 3000L, startAction: (() -> Unit)? = null, endAction: (() -> Unit)? = null) {
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            this.duration = duration
            addListener(
                FadeInListener(
                    view = view,
                    startAction = startAction,
                    endAction = endAction
                )
            )
        }
        animator.start()
        // The check comes after start(), so a view that is detached here still had its animation
        // started.
        if (!ViewCompat.isAttachedToWindow(view)) {
            animator.removeAllListeners()
        } else {
            view.addOnAttachStateChangeListener(
                AnimatorDetachListener(
                    view = view,
                    animator = animator
                )
            )
        }
    }

    @JvmStatic
    fun fadeOut(view: View, duration: Long = 3000L, startAction: (() -> Unit)? = null, endAction: (() -> Unit)? = null) {
        val animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            this.duration = duration
            addListener(
                FadeOutListener(
                    startAction = startAction,
                    view = view,
                    endAction = endAction
                )
            )
        }
        animator.start()
        if (!ViewCompat.isAttachedToWindow(view)) {
            animator.removeAllListeners()
        } else {
            view.addOnAttachStateChangeListener(
                AnimatorDetachCleanup(
                    view = view,
                    animator = animator
                )
            )
        }
    }
}
