/*
 * Bridges a Glide load into a suspended coroutine by resuming the continuation with whichever
 * drawable the first callback delivers. The isActive checks make any callback after that, or after
 * cancellation, do nothing instead of resuming twice.
 */
package app.ui.background

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ContinuationDrawableTarget(private val continuation: CancellableContinuation<Drawable?>,
                                 width: Int,
                                 height: Int)
    : CustomTarget<Drawable>(width, height) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        if (continuation.isActive) {
            continuation.resume(resource)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        if (continuation.isActive) {
            continuation.resume(placeholder)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (continuation.isActive) {
            continuation.resume(errorDrawable)
        }
    }
}
