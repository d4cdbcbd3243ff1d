/*
 * Exposes a ViewGroup's children as a Sequence. Each iterator() call starts a new
 * ViewGroupChildIterator at index 0.
 */
package app.views

import android.view.View
import android.view.ViewGroup

val ViewGroup.children: Sequence<View>
    get() = object : Sequence<View> {
        override fun iterator(): Iterator<View> =
            ViewGroupChildIterator(this@children)
    }
