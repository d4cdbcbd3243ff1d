/*
 * Shows number pad keys in a RecyclerView. Each item's subclass picks a layout, and binding gives
 * the item and one shared click callback to the generated binding. The enabled flag is copied onto
 * each row's root view when that row is bound.
 */
package app.settings.pin

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import carousel.ObjectDiffCallback
import app.databinding.ClickableItemBinding
import app.databinding.DigitSelectorBaseBinding
import app.databinding.ItemBinding
import app.databinding.ValueCallback
import app.tv.ui.BindingAdapter
import app.tv.ui.BindingViewHolder
import com.jalvalor.androidtv.R

class NumberPadAdapter(private val itemListener: ValueCallback<NumberPadItem>) : BindingAdapter<NumberPadItem, ViewDataBinding>(ObjectDiffCallback()) {
    /**
     * Read only while binding, so a change reaches rows already on screen only when they are bound
     * again.
     */
    var enabled = true
    override fun getItemViewType(position: Int): Int {
        // Digit maps to item_number and Delete to item_delete; anything else throws, including a
        // position past the list end, where getOrNull gives null.
        return when (val item = differ.currentList.getOrNull(position)) {
            is NumberPadItem.Digit -> R.layout.item_number
            is NumberPadItem.Delete -> R.layout.item_delete
            else -> throw IllegalArgumentException("Could not display item $item")
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        // The binding created for the view type decides which cast of the current item applies, so
        // layout and item subclass stay paired.
        when (val binding = holder.binding) {
            is DigitSelectorBaseBinding -> binding.apply {
                item = differ.currentList.getOrNull(position) as NumberPadItem.Digit
                listener = itemListener
            }
            is ClickableItemBinding -> binding.apply {
                item = differ.currentList.getOrNull(position) as NumberPadItem.Delete
                listener = itemListener
            }
            is ItemBinding -> binding.apply {
                item = differ.currentList.getOrNull(position)
                listener = itemListener
            }
        }
        holder.binding.root.isEnabled = enabled
    }

    /**
     * Each id is the row's position, so an id follows the position rather than the item in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
