package dialogs

import app.databinding.SingleTextBinding
import app.tv.ui.BindingAdapter
import app.tv.ui.BindingViewHolder
import app.tv.ui.ItemComparator
import com.dalvezo.domain.model.CaptionSource
import com.jalvalor.androidtv.R

/**
 * The closed-captions dialog's list: "off" and the item's caption tracks, one row each; the row of
 * the viewer's present choice ([settings]) is selected, and a click hands the listener its source.
 */
class CaptionsAdapter(private val listener: Listener) : BindingAdapter<CaptionSource, SingleTextBinding>(SameCaption) {

    interface Listener {
        fun onCaptionSelected(source: CaptionSource)
    }

    var settings: CaptionSource? = null

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_checkbox

    override fun onBindViewHolder(holder: BindingViewHolder<SingleTextBinding>, position: Int) {
        val source = getItem(position) ?: return
        // The off source carries "Off" in every field, so its language reads as the label too.
        holder.binding.title.text = source.language
        holder.binding.title.isSelected = source == settings
        holder.binding.root.setOnClickListener { listener.onCaptionSelected(source) }
    }

    private object SameCaption : ItemComparator<CaptionSource> {
        override fun areItemsTheSame(oldItem: CaptionSource, newItem: CaptionSource) = oldItem.url == newItem.url && oldItem.locale == newItem.locale

        override fun areContentsTheSame(oldItem: CaptionSource, newItem: CaptionSource) = oldItem == newItem
    }
}
