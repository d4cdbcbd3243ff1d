/*
 * Base RecyclerView adapter that keeps its items in an AsyncListDiffer, which compares old and new
 * lists with the supplied ItemComparator. It treats each view type as a layout id and passes that
 * id to BindingViewHolder.create. Subclasses choose the view type and bind the data.
 */
package app.tv.ui

import android.content.res.Resources
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.res.LayoutResProvider

abstract class BindingAdapter<ItemType, BindingType : ViewDataBinding>(private val callback: ItemComparator<ItemType>) :
    RecyclerView.Adapter<BindingViewHolder<BindingType>>(),
    LayoutResProvider {
    /**
     * True when the full display height is 720 px or less. It is read once from system resources,
     * so it ignores the window size.
     */
    protected val isSmallScreen: Boolean = Resources.getSystem().displayMetrics.heightPixels <= 720

    protected val differ: AsyncListDiffer<ItemType> =
        AsyncListDiffer<ItemType>(
            this,
            object : DiffUtil.ItemCallback<ItemType>() {
                override fun areItemsTheSame(oldItem: ItemType & Any, newItem: ItemType & Any): Boolean {
                    return callback.areItemsTheSame(oldItem, newItem)
                }

                override fun areContentsTheSame(oldItem: ItemType & Any, newItem: ItemType & Any): Boolean {
                    return callback.areContentsTheSame(oldItem, newItem)
                }
            }
        )

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Returns null instead of throwing when position is out of range, for example position 5 in a
     * 5-item list.
     */
    fun getItem(position: Int): ItemType? {
        val items = differ.currentList
        return items.getOrNull(position)
    }

    /**
     * A null list is ignored and the current items stay; pass an empty list to clear the adapter.
     */
    fun submitList(list: List<ItemType>?) {
        if (list == null) return
        differ.submitList(list)
    }

    /**
     * The view type is the layout id (each adapter's getItemViewType returns its layout).
     */
    override fun getLayoutRes(viewType: Int): Int = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<BindingType> {
        return BindingViewHolder.create(parent, getLayoutRes(viewType))
    }
}
