package ui.filter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractTextItemBinding
import app.databinding.ValueCallback
import app.tv.ui.BindingAdapter
import app.tv.ui.BindingViewHolder
import carousel.NamedItemDiffCallback
import com.jalvalor.androidtv.R

class GenreAdapter(
    private val listener: ValueCallback<GenreItem>,
) :
    BindingAdapter<GenreItem>(NamedItemDiffCallback()) {


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ((holder as BindingViewHolder<*>).binding as AbstractTextItemBinding).apply {
            // getOrNull returns null rather than throwing when the position is past the current
            // list.
            item = differ.currentList.getOrNull(position)
            clickHandler = listener
            // Selection is shown through the root view's selected state, and is false when there
            // is no item.
            root.isSelected = differ.currentList.getOrNull(position)?.selected ?: false
        }
    }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_genre
    }

}
