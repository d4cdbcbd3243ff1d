/*
 * Carousel adapter for ContentItemHistory entries with the item_portrait_history view type, diffed
 * by ContentHistoryDiffCallback. Each bind attaches the listeners, then sets the item at that
 * position, which may be null. It also passes isSmallScreen to the binding's watched value.
 */
package carousel

import app.databinding.ContentHistoryBinding
import app.tv.ui.BindingViewHolder
import com.dalvezo.domain.model.ContentItemHistory
import com.jalvalor.androidtv.R

class PortraitHistoryCarouselAdapter(
        carouselContract: CarouselContract,
        carouselPosition: Int,
        isLooping: Boolean) : CarouselAdapter<ContentItemHistory, ContentHistoryBinding>(
        carouselContract, ContentHistoryDiffCallback(), carouselPosition, isLooping) {

    override fun onBindViewHolder(holder: BindingViewHolder<ContentHistoryBinding>, position: Int) {
        bindFocusListeners(holder, position)
        holder.binding.setItem(getCarouselItem(position))
        holder.binding.setWatched(isSmallScreen)
    }

    override fun getItemViewType(position: Int) = R.layout.item_portrait_history
}
