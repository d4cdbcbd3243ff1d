/*
 * Binds genre items to a text item layout. Each row gets the item, the shared click callback, and
 * a selected state taken from the item's selected flag. Items come from the base adapter's differ,
 * compared with NamedItemDiffCallback.
 */
package ui.filter

import androidx.databinding.ViewDataBinding
import app.databinding.AbstractTextItemBinding
import app.databinding.ValueCallback
import app.tv.ui.BindingAdapter
import app.tv.ui.BindingViewHolder
import carousel.NamedItemDiffCallback
import com.jalvalor.androidtv.R

class GenreAdapter(
    private val listener: ValueCallback<GenreItem>,
) :
    BindingAdapter<GenreItem, ViewDataBinding>(NamedItemDiffCallback()) {


    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        (holder.binding as AbstractTextItemBinding).apply {
            setItem(differ.currentList.getOrNull(position))
            setClickHandler(listener)
            // An out-of-range position binds a null item and shows the row as unselected.
            root.isSelected = differ.currentList.getOrNull(position)?.selected ?: false
        }
    }

    /**
     * The genres shown, in order.
     */
    val currentList: List<GenreItem>
        get() = differ.currentList

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_genre
    }

}
