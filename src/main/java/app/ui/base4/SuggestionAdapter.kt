/*
 * Both the item check and the content check of Diff defer to ContentsOnlyDiffCallback, so a
 * submitted list rebinds only the rows it finds changed. Each row is a bare TextView. Binding
 * resets its text, its selected state and both listeners every time, because a recycled holder
 * still carries those from its previous item.
 */
package app.ui.base4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ValueCallback
import carousel.ContentsOnlyDiffCallback
import com.jalvalor.androidtv.R

/**
 * The search screen's suggestions (its suggestionsList, item_suggestion): each shows its title,
 * selected when it is the suggestion picked. A click picks it; focus changes go to the focus
 * listener.
 */
class SuggestionAdapter(
    private val clickListener: ValueCallback<SelectableItem>,
    private val focusListener: View.OnFocusChangeListener,
) : ListAdapter<SelectableItem, SuggestionAdapter.Holder>(Diff) {

    class Holder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    private object Diff : DiffUtil.ItemCallback<SelectableItem>() {
        private val comparator = ContentsOnlyDiffCallback()
        override fun areItemsTheSame(oldItem: SelectableItem, newItem: SelectableItem) =
            comparator.areItemsTheSame(oldItem, newItem)

        override fun areContentsTheSame(oldItem: SelectableItem, newItem: SelectableItem) =
            comparator.areContentsTheSame(oldItem, newItem)
    }

    /**
     * The item_suggestion root is cast to TextView, so that layout's root must be a TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_suggestion, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.titleView.text = item.title
        holder.titleView.isSelected = item.isSelected
        // The lambda captures the item bound at this position, so a recycled row reports the
        // suggestion it now shows.
        holder.titleView.setOnClickListener { clickListener.accept(item) }
        // Every row shares this one focus listener instance.
        holder.titleView.onFocusChangeListener = focusListener
    }
}
