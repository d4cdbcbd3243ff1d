/*
 * Diff rules for season list items. Two items are the same item when their itemId values match,
 * and their contents are the same when the whole items are equal.
 */
package carousel

import app.tv.ui.ItemComparator
import app.ui.episodes.ListItem

class SeasonItemDiffCallback : ItemComparator<ListItem.SeasonItem> {

    override fun areItemsTheSame(oldItem: ListItem.SeasonItem, newItem: ListItem.SeasonItem): Boolean {
        return oldItem.itemId == newItem.itemId
    }

    override fun areContentsTheSame(oldItem: ListItem.SeasonItem, newItem: ListItem.SeasonItem): Boolean {
        return oldItem == newItem
    }
}
