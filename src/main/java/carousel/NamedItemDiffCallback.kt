/*
 * Diff rules for genre items. Identity comes from the category name and contents from the selected
 * flag alone, so only a change of selection counts as changed contents.
 */
package carousel

import app.tv.ui.ItemComparator
import ui.filter.GenreItem

class NamedItemDiffCallback : ItemComparator<GenreItem> {

    override fun areItemsTheSame(oldItem: GenreItem, newItem: GenreItem): Boolean {
        return oldItem.category.name == newItem.category.name
    }

    override fun areContentsTheSame(oldItem: GenreItem, newItem: GenreItem): Boolean {
        return oldItem.selected == newItem.selected
    }
}
