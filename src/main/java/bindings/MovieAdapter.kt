package bindings

import androidx.recyclerview.widget.RecyclerView
import app.content.hero.Identifiable
import ui.filter.MovieListAdapter

/** The search screen's binding adapter for its movie grid (moved here from app.common.AppUtil, where its callers never looked). */
object MovieAdapter {
    /**
     * A null list is ignored, while an empty list is submitted. The cast throws if the adapter is
     * unset or of another type.
     */
    fun submitMovies(recyclerView: RecyclerView, items: List<Identifiable>?) {
        if (items == null) return

        val adapter = recyclerView.adapter as MovieListAdapter
        adapter.submitList(items)
    }

}
