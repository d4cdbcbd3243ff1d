package grid

import androidx.recyclerview.widget.GridLayoutManager
import content.PlaceholderItem
import content.PageRangeItem
import app.content.hero.Identifiable

class GridSpanSizeLookup(
    private val spanCount: Int,
    private val itemAt: (Int) -> Identifiable
) : GridLayoutManager.SpanSizeLookup() {

    /**
     * Page range labels and the load-more placeholder fill a whole row. Every other item takes one span.
     */
    override fun getSpanSize(position: Int) =
        if (itemAt(position) is PageRangeItem || itemAt(position) is PlaceholderItem) spanCount else 1

}
