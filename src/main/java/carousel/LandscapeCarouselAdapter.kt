/*
 * Carousel adapter for PlaylistItems shown with the item_landscape view type. It uses the id-based
 * PlaylistItemDiffCallback and keeps the default wrap-around. Each bind first attaches the
 * listeners, then passes the item at that position, possibly null, to the binding.
 */
package carousel

import app.databinding.PlaylistItemBaseBinding
import app.tv.ui.BindingViewHolder
import com.dalvezo.domain.model.PlaylistItem
import com.jalvalor.androidtv.R

/**
 * Адаптер для ландшафтных каруселей
 */
class LandscapeCarouselAdapter(
        carouselContract: CarouselContract,
        carouselPosition: Int,
        isLooping: Boolean
) : CarouselAdapter<PlaylistItem, PlaylistItemBaseBinding>(
        carouselContract,
        PlaylistItemDiffCallback(),
        carouselPosition,
        isLooping
) {
    override fun onBindViewHolder(holder: BindingViewHolder<PlaylistItemBaseBinding>, position: Int) {
        bindFocusListeners(holder, position)
        holder.binding.setItem(getCarouselItem(position))
    }

    override fun getItemViewType(position: Int) = R.layout.item_landscape
}
