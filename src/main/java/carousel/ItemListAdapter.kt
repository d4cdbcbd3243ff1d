/*
 * Base list adapter that keeps its entries in a mutable items list and takes its count from it.
 * Every view holder it creates uses the item_checkbox layout, and that layout id is always the
 * view type. Binding is left to subclasses, and the item property comes from ItemProvider.
 */
package carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tv.ui.BindingViewHolder
import app.ui.res.ItemProvider
import com.jalvalor.androidtv.R

/**
 * Адаптер для работы с item'ами списка
 */
abstract class ItemListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemProvider {
    override var item: Any? = null

    val items = arrayListOf<Any>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BindingViewHolder.create(parent, R.layout.item_checkbox)

    override fun getItemViewType(position: Int) = R.layout.item_checkbox
}
