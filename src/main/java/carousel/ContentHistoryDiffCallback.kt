/*
 * Diff rules for watch-history entries. Entries match by id, and their contents count as equal
 * only while both the watched flag and the progress position are unchanged.
 */
package carousel

import app.tv.ui.ItemComparator
import com.dalvezo.domain.model.ContentItemHistory

class ContentHistoryDiffCallback : ItemComparator<ContentItemHistory> {

    override fun areItemsTheSame(oldItem: ContentItemHistory, newItem: ContentItemHistory): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ContentItemHistory, newItem: ContentItemHistory): Boolean {
        return oldItem.isWatched == newItem.isWatched &&
                oldItem.currentProgressPosition == newItem.currentProgressPosition
    }
}
