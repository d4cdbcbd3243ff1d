/*
 * Identity and content checks that BindingAdapter forwards to its AsyncListDiffer.
 */
package app.tv.ui

interface ItemComparator<Item> {
    fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean
    fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean
}
