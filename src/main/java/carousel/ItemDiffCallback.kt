/*
 * Diff rules for any Identifiable. Items match by id, and their contents count as equal when the
 * two objects are equal.
 */
package carousel

import app.content.hero.Identifiable
import app.tv.ui.ItemComparator

class ItemDiffCallback : ItemComparator<Identifiable> {

    override fun areItemsTheSame(oldItem: Identifiable, newItem: Identifiable): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Identifiable, newItem: Identifiable): Boolean {
        return oldItem == newItem
    }
}
