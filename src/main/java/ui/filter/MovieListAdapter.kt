/*
 * Shows a carousel of items as divider, movie or loader rows, choosing the layout from each item's
 * type. A movie row requests focus when its position equals focusedPosition, which scrollToIndex
 * sets. For a smooth move, scrollToIndex also rebinds that row so the focus request runs.
 */
package ui.filter

import androidx.databinding.ViewDataBinding
import app.content.hero.Identifiable
import app.databinding.ItemLineDividerBinding
import app.databinding.ItemMovieBinding
import app.tv.ui.BindingViewHolder
import carousel.CarouselAdapter
import carousel.CarouselContract
import carousel.ItemDiffCallback
import com.dalvezo.domain.model.PlaylistItem
import content.PageRangeItem
import content.PlaceholderItem
import com.jalvalor.androidtv.R

class MovieListAdapter(
    contract: CarouselContract,
    usePopularLayout: Boolean,
) : CarouselAdapter<Identifiable, ViewDataBinding>(
    contract, ItemDiffCallback(), 0
) {
    var focusedPosition: Int = 0

    override fun onBindViewHolder(
        holder: BindingViewHolder<ViewDataBinding>,
        position: Int
    ) {
        holder.apply {
            bindFocusListeners(holder, position)
            binding.apply {
                when (this) {
                    is ItemLineDividerBinding -> {
                        setTitle((getItem(position) as? PageRangeItem)?.id)
                    }
                    is ItemMovieBinding -> {
                        setPlaylistItem(getItem(position) as? PlaylistItem)
                        // Focus is only requested while binding, so a row must be bound or rebound
                        // after focusedPosition changes before it takes focus.
                        if (position == focusedPosition) {
                            binding.root.requestFocus()
                        }
                    }
                }
            }
        }
    }

    fun scrollToIndex(index: Int, smooth: Boolean = false) {
        focusedPosition = index
        // notifyItemChanged is not called while the RecyclerView is computing layout, where
        // RecyclerView does not allow it. In that case only focusedPosition is stored, and it
        // applies at the next bind of that row.
        recyclerView?.let { recyclerView ->
            if (!recyclerView.isComputingLayout && smooth) notifyItemChanged(index)
        }
    }

    /**
     * Any other item type throws, so every item given to the adapter must be one of these three.
     */
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is PageRangeItem -> R.layout.item_line_divider
        is PlaylistItem -> R.layout.item_movie
        is PlaceholderItem -> R.layout.item_loader
        else -> throw IllegalArgumentException("Could not display item $item")
    }

    fun getItemKey(position: Int) = position

    /**
     * The item at a grid position, for the grid's span sizes.
     */
    fun itemAt(position: Int): Identifiable = getItem(position)!!
}
