package bindings

import android.widget.LinearLayout
import extensions.addBadgeViews

/** The all-episodes screen's binding adapter for its details row: the show's genres as badges. */
object detailsContainerBindingAdapter {
    fun genres(container: LinearLayout, genres: List<String>?) {
        container.addBadgeViews(genres)
    }
}
