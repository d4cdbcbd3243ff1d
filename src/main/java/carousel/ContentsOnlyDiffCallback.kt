/*
 * Diff rules for selectable items. Any two items count as the same item, so only equality decides
 * whether the contents changed.
 */
package carousel

import app.tv.ui.ItemComparator
import app.ui.base4.SelectableItem

class ContentsOnlyDiffCallback : ItemComparator<SelectableItem> {

    override fun areItemsTheSame(oldItem: SelectableItem, newItem: SelectableItem): Boolean {
        return true
    }

    override fun areContentsTheSame(oldItem: SelectableItem, newItem: SelectableItem): Boolean {
        return oldItem == newItem
    }
}
