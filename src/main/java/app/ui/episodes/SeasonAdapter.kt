/*
 * Binds season entries into show cards, gives each card the listener and mirrors isSelected onto
 * the root view's selected state.
 */
package app.ui.episodes

import app.tv.ui.BindingAdapter
import app.tv.ui.BindingViewHolder
import androidx.databinding.ViewDataBinding
import carousel.SeasonItemDiffCallback
import com.jalvalor.androidtv.R
import app.databinding.ShowCardBaseBinding
import app.databinding.ValueCallback

class SeasonAdapter(val listener: ValueCallback<ListItem.SeasonItem>) :
    BindingAdapter<ListItem.SeasonItem, ViewDataBinding>(SeasonItemDiffCallback()) {
    override fun getItemViewType(position: Int): Int = R.layout.item_season
    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        val binding = holder.binding as ShowCardBaseBinding
        // getOrNull returns null for a position outside the current list, so the card gets a null
        // item.
        val item = differ.currentList.getOrNull(position)
        binding.setItem(item)
        binding.setCallback(listener)
        // A null item or false isSelected leaves the root unselected.
        binding.root.isSelected = item?.isSelected ?: false
    }
}
