/*
 * Adds fixed spacing around RecyclerView items: horizontal spacing on both sides of every item,
 * vertical spacing below every item, and vertical spacing above the first item as well.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    val verticalSpacing: Int = 0,
    val horizontalSpacing: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.viewLayoutPosition
        outRect.set(0, 0, 0, 0)
        outRect.right = horizontalSpacing
        outRect.left = horizontalSpacing
        // With verticalSpacing 8, item 0 gets top 8 and bottom 8, and item 1 gets top 0, so each
        // gap between items is 8.
        outRect.bottom = verticalSpacing
        // Top stays zero unless the adapter position is 0; other items get only bottom spacing.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = verticalSpacing
        }
    }
}
