/*
 * Carousel adapter for PlaylistItems with the item_original view type and id-based diffing. Each
 * bind attaches the listeners first, then sets the item at that position, which may be null. It
 * also passes isSmallScreen to the binding's checked value.
 */
package carousel

import app.databinding.ItemOriginalBinding
import app.tv.ui.BindingViewHolder
import com.dalvezo.domain.model.PlaylistItem
import com.jalvalor.androidtv.R

/**
 * Класс реализует адаптер для карусели оригинального контента
 */
class OriginalCarouselAdapter(
        carouselContract: CarouselContract,
        carouselPosition: Int,
        isLooping: Boolean) : CarouselAdapter<PlaylistItem, ItemOriginalBinding>(
        carouselContract, PlaylistItemDiffCallback(), carouselPosition, isLooping) {

    override fun onBindViewHolder(holder: BindingViewHolder<ItemOriginalBinding>, position: Int) {
        bindFocusListeners(holder, position)
        holder.binding.setItem(getCarouselItem(position))
        holder.binding.setChecked(isSmallScreen)
    }

    override fun getItemViewType(position: Int) = R.layout.item_original
}
