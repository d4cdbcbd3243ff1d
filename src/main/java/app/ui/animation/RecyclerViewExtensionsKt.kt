/*
 * Grid helpers for TVRecyclerView that work only with a GridLayoutManager and a MovieListAdapter,
 * returning false or doing nothing otherwise; setupGridSpans installs such a manager.
 */
package app.ui.animation

import androidx.recyclerview.widget.GridLayoutManager
import com.dalvezo.essentials.widget.TVRecyclerView
import app.content.hero.Identifiable
import grid.GridSpanSizeLookup
import ui.filter.MovieListAdapter

fun TVRecyclerView.isLastRowFull(spanCount: Int): Boolean {
    val manager = layoutManager as? GridLayoutManager ?: return false
    val adapter = adapter as? MovieListAdapter ?: return false
    val spanCount2 = manager.spanCount
    val position = adapter.focusedPosition
    // With spanCount 4 and a manager span count of 4, focused position 5 gives (5 - 1) % 4 == 0,
    // so the result is true.
    return (position - position / spanCount) % spanCount2 == 0
}

fun TVRecyclerView.resetSelection() {
    val adapter = adapter as? MovieListAdapter ?: return
    if (adapter.focusedPosition != 0) {
        adapter.scrollToIndex(0, smooth = true)
    }
}

fun TVRecyclerView.setupGridSpans(spanCount: Int, itemAt: (Int) -> Identifiable) {
    val manager = GridLayoutManager(context, spanCount)
    manager.setSpanSizeLookup(GridSpanSizeLookup(spanCount, itemAt))
    layoutManager = manager
}
