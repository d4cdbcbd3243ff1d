/*
 * Diff rules for number pad items. Both identity and contents rest on object equality, so an item
 * that changes at all counts as a different item.
 */
package carousel

import app.settings.pin.NumberPadItem
import app.tv.ui.ItemComparator

class ObjectDiffCallback : ItemComparator<NumberPadItem> {

    override fun areItemsTheSame(oldItem: NumberPadItem, newItem: NumberPadItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: NumberPadItem, newItem: NumberPadItem): Boolean {
        return oldItem == newItem
    }
}
