/*
 * Carousel adapter for PlaylistItems with the item_portrait view type and id-based diffing. Each
 * bind attaches the listeners first, then sets the item at that position, which may be null. It
 * also passes isSmallScreen to the binding's portrait value.
 */
package carousel

import app.databinding.ItemPortraitBinding
import app.tv.ui.BindingViewHolder
import com.dalvezo.domain.model.PlaylistItem
import com.jalvalor.androidtv.R

class PortraitCarouselAdapter(
        carouselContract: CarouselContract,
        carouselPosition: Int,
        isLooping: Boolean
) : CarouselAdapter<PlaylistItem, ItemPortraitBinding>(
        carouselContract,
        PlaylistItemDiffCallback(),
        carouselPosition,
        isLooping
) {
    override fun onBindViewHolder(holder: BindingViewHolder<ItemPortraitBinding>, position: Int) {
        bindFocusListeners(holder, position)
        holder.binding.setItem(getCarouselItem(position))
        holder.binding.setPortrait(isSmallScreen)
    }

    override fun getItemViewType(position: Int) = R.layout.item_portrait
}
