/*
 * Walks a ViewGroup's children by index and reads childCount on every hasNext call. remove deletes
 * the child last returned and steps the index back, so the next call to next skips no child.
 */
package app.views

import android.view.View
import android.view.ViewGroup

class ViewGroupChildIterator(private val group: ViewGroup) : Iterator<View> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < group.childCount
    }

    override fun next(): View {
        return group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    fun remove() {
        group.removeViewAt(--index)
    }
}
