/*
 * A looping or non-looping carousel adapter that diffs EpisodeItems and binds each into a progress
 * card.
 */
package app.ui.episodes

import app.tv.ui.BindingViewHolder
import androidx.databinding.ViewDataBinding
import carousel.CarouselAdapter
import carousel.CarouselContract
import carousel.EpisodeItemDiffCallback
import com.jalvalor.androidtv.R
import app.databinding.ProgressCardBinding

class EpisodeAdapter(carouselContract: CarouselContract, looping: Boolean) : CarouselAdapter<ListItem.EpisodeItem, ViewDataBinding>(
    carouselContract,
    EpisodeItemDiffCallback(),
    0, looping, false
) {

    /**
     * Every position reports one view type, so all holders use item_episode.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_episode

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        // Focus listeners are attached before data, and the holder's binding must be a
        // ProgressCardBinding or the cast fails.
        super.bindFocusListeners(holder, position)
        (holder.binding as ProgressCardBinding).setItem(getItem(position))
    }
}
