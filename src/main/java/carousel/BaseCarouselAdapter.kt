/*
 * Base adapter for carousel rows of Identifiable items that passes selection, focus and key events
 * on to a CarouselContract and keeps two pieces of state of its own. It holds the RecyclerView it
 * is attached to, which the Back key handling scrolls. It also keeps a map filled on focus
 * changes, which restoreScrollPosition later reads to reselect a position in a grid view.
 */
package carousel

import android.view.KeyEvent
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.BaseGridView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppUtils.isBackKey
import app.content.hero.Identifiable
import app.tv.ui.BindingAdapter
import app.tv.ui.ItemComparator

/**
 * Базовый адаптер карусели
 */
abstract class BaseCarouselAdapter<BindingType : ViewDataBinding> constructor(
        open val contract: CarouselContract,
        diffComparator: ItemComparator<Identifiable>
) : BindingAdapter<Identifiable, BindingType>(diffComparator), CarouselContract {

    private var recyclerView: RecyclerView? = null
    /**
     * Written only in onFocusChange, keyed by columnPosition with rowPosition as the value.
     * Entries are never removed, and each key keeps the last value written.
     */
    private val scrollPositions = HashMap<Int, Int>()

    /**
     * Метод восстанавливает сохранённую позицию скроллинга ряда
     */
    fun restoreScrollPosition(gridView: BaseGridView, position: Int) {
        // A key with no entry gives 0. After focus at rowPosition 5, columnPosition 2, a call with
        // position 2 selects 5 and a call with position 3 selects 0.
        val scrollPosition: Int = scrollPositions[position] ?: 0
        gridView.setSelectedPosition(scrollPosition)
    }

    override fun onItemSelected(rowPosition: Int, columnPosition: Int, item: Identifiable?) {
        contract.onItemSelected(rowPosition, columnPosition, item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun onFocusChange(
            v: View?, hasFocus: Boolean, rowPosition: Int, columnPosition: Int, item: Identifiable?) {
        contract.onFocusChange(v, hasFocus, rowPosition, columnPosition, item)
        scrollPositions[columnPosition] = rowPosition
    }

    override fun onKey(rv: RecyclerView?, v: View?, keyCode: Int, event: KeyEvent?,
                       position: Int, rowPosition: Int): Boolean {
        // Back is consumed only when rowPosition is non-zero; this uses the attached recyclerView, not
        // rv. At rowPosition 0 the contract handles the key.
        if (event.isBackKey() && rowPosition != 0) {
            // While detached this reference is null, so nothing scrolls, but the key is still
            // consumed.
            recyclerView?.scrollToPosition(0)
            return true
        }
        return contract.onKey(rv, v, keyCode, event, position, rowPosition)
    }
}
