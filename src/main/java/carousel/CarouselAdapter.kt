/*
 * Generic carousel adapter that forwards selection, focus and key events to a CarouselContract and
 * can present its list as an endless loop. When looping is in effect, it reports a huge item count
 * and maps each adapter position back into the list by remainder. That mapping is used both when
 * reading items and when building the per-item focus, click and key listeners, so the listeners
 * get a list index.
 */
package carousel

import android.view.KeyEvent
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.common.AppUtils.isBackKey
import app.content.hero.Identifiable
import app.tv.ui.BindingAdapter
import app.tv.ui.BindingViewHolder
import app.tv.ui.ItemComparator

/**
 * Адаптер для работы с каруселью
 */
abstract class CarouselAdapter<ItemType : Identifiable?, BindingType : ViewDataBinding>(
        val carouselContract: CarouselContract,
        diffComparator: ItemComparator<ItemType>,
        var carouselPosition: Int, private val isLooping: Boolean = false,
        private val wrapAroundEnabled: Boolean = true
) : BindingAdapter<ItemType, BindingType>(diffComparator), CarouselContract {

    /**
     * Looping needs more items than this. A list of 4 stays finite even when looping is requested,
     * while a list of 5 loops.
     */
    private val preloadCount = 4

    var recyclerView: RecyclerView? = null
        private set

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun onItemSelected(rowPosition: Int, columnPosition: Int, item: Identifiable?) {
        carouselContract.onItemSelected(rowPosition, columnPosition, item)
    }

    override fun onFocusChange(
            v: View?, hasFocus: Boolean, rowPosition: Int, columnPosition: Int, item: Identifiable?) {
        carouselContract.onFocusChange(v, hasFocus, rowPosition, columnPosition, item)
    }

    override fun onKey(rv: RecyclerView?, v: View?, keyCode: Int, event: KeyEvent?,
                       position: Int, rowPosition: Int): Boolean {
        // Back at any position other than 0 scrolls rv to the start and consumes the key, unless
        // wrapAroundEnabled is false. Position 0 falls through to the contract.
        if (event.isBackKey() && position != 0 && wrapAroundEnabled) {
            rv?.scrollToPosition(0)
            return true
        }
        return carouselContract.onKey(rv, v, keyCode, event, position, rowPosition)
    }

    override fun getItemCount() = if (isLooping()) Integer.MAX_VALUE else differ.currentList.size

    open fun getCarouselItem(position: Int): ItemType? {
        // With 6 items and looping, position 13 reads item 13 % 6 = 1. Without looping, a position
        // past the end gives null. Looping needs more than preloadCount items, so the remainder
        // never divides by zero.
        return if (isLooping()) getItem(position % differ.currentList.size) else differ.currentList.getOrNull(position)
    }

    open fun isLooping() = this.isLooping && differ.currentList.isNotEmpty() &&
            differ.currentList.size > preloadCount

    open fun bindFocusListeners(holder: BindingViewHolder<BindingType>, position: Int) {
        var listIndex = position
        // No listeners are set when there is no item at this position.
        val item = getCarouselItem(position) ?: return
        if (isLooping()) {
            listIndex %= differ.currentList.size
        }
        holder.binding.root.onFocusChangeListener = ItemFocusListener(this, listIndex, item)
        holder.binding.root.setOnClickListener(ItemActionListener(this, listIndex, item))
        holder.binding.root.setOnKeyListener(ItemKeyListener(this, listIndex))
    }
}
