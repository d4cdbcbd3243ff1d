/*
 * Diff rules for playlist items. Items match by id, but their contents never count as equal, so
 * every matched item is reported as changed.
 */
package carousel

import app.tv.ui.ItemComparator
import com.dalvezo.domain.model.PlaylistItem

class PlaylistItemDiffCallback : ItemComparator<PlaylistItem> {

    override fun areItemsTheSame(oldItem: PlaylistItem, newItem: PlaylistItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: PlaylistItem, newItem: PlaylistItem): Boolean {
        return false
    }
}
