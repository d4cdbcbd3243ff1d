/*
 * Diff rules for episode list items. Two items are the same item when their itemId values match,
 * and their contents are the same when the whole items are equal.
 */
package carousel

import app.tv.ui.ItemComparator
import app.ui.episodes.ListItem

class EpisodeItemDiffCallback : ItemComparator<ListItem.EpisodeItem> {

    override fun areItemsTheSame(oldItem: ListItem.EpisodeItem, newItem: ListItem.EpisodeItem): Boolean {
        return oldItem.itemId == newItem.itemId
    }

    override fun areContentsTheSame(oldItem: ListItem.EpisodeItem, newItem: ListItem.EpisodeItem): Boolean {
        return oldItem == newItem
    }
}
