/*
 * Shows the home screen's vertical list of rows: one hero section plus horizontal carousels for
 * playlists and watch history. getItemViewType picks a layout for each item. onCreateViewHolder
 * gives each carousel row its own nested adapter and a RecycledViewPool shared by rows of the same
 * kind. onBindViewHolder then feeds that row's items into the nested adapter and restores its
 * scroll. Selection in any carousel reaches onChildSelectedListener, which asks the pagination
 * listener for the next page of the playlist at playlistIndex.
 */
package app.home.curations

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import app.content.hero.HeroContentItem
import app.content.hero.Identifiable
import app.databinding.HeroSectionBinding
import app.databinding.PlaylistBaseBinding
import app.databinding.PlaylistHorizontalBinding
import app.databinding.PlaylistRowBinding
import app.databinding.ContentListBaseBinding
import app.tv.ui.BindingViewHolder
import carousel.BaseCarouselAdapter
import carousel.ItemDiffCallback
import carousel.LandscapeCarouselAdapter
import carousel.OriginalCarouselAdapter
import carousel.PortraitCarouselAdapter
import carousel.PortraitHistoryCarouselAdapter
import com.dalvezo.domain.model.ContentListHistory
import com.dalvezo.domain.model.Playlist
import com.dalvezo.domain.model.PlaylistDisplayStyle
import com.dalvezo.domain.model.base.BaseContentList
import com.dalvezo.essentials.widget.TvHorizontalRv
import com.jalvalor.androidtv.R

class CarouselAdapter(
    override val contract: HomeContract,
    private val pagination: CurationRowListener
) : BaseCarouselAdapter<ViewDataBinding>(contract, ItemDiffCallback()) {

    /**
     * Read-only view of the rows the differ holds now.
     */
    val currentList: List<Identifiable> get() = differ.currentList

    override fun getItemViewType(position: Int): Int {
        // getOrNull turns a position past the end into null, which reaches the else branch and
        // throws.
        return when (val item = differ.currentList.getOrNull(position)) {
            is HeroContentItem -> R.layout.item_hero
            is BaseContentList<*> -> {
                // History is checked before displayStyle, so a ContentListHistory always gets the
                // continue-watching layout.
                if (item is ContentListHistory) {
                    R.layout.carousel_continue_watching
                } else {
                    // For example, DETAILS gives carousel_landscape, ORIGINAL gives
                    // carousel_original, and any other style gives carousel_portrait.
                    when (item.displayStyle) {
                        PlaylistDisplayStyle.DETAILS -> R.layout.carousel_landscape
                        PlaylistDisplayStyle.ORIGINAL -> R.layout.carousel_original
                        else -> R.layout.carousel_portrait
                    }
                }
            }
            else -> throw IllegalArgumentException("Could not display item $item")
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewDataBinding>, position: Int) {
        val item = differ.currentList.getOrNull(position)
        // The binding class follows from the layout chosen in getItemViewType, so each branch
        // expects the item type that picked that layout.
        when (val binding = holder.binding) {
            is HeroSectionBinding -> {
                // A non-hero item at this position leaves the holder unbound.
                val heroContentItem = item as? HeroContentItem ?: return
                binding.vm = heroContentItem
                binding.heroLayout.setContract(heroListener)
                binding.watchButton.setOnClickListener(AutoClickListener(this, heroContentItem, binding))
                binding.descriptionText.setOnClickListener { contract.onHeroDetailsClicked(heroContentItem) }
                // Disable if no id
                binding.heroLayout.setDisabled(heroContentItem.id.isBlank())

            }
            is PlaylistHorizontalBinding -> {
                val playlist = item as? Playlist
                binding.setPlaylist(playlist)
                // The cast only succeeds for the adapter installed in onCreateViewHolder;
                // otherwise the nested list keeps its old items.
                val adapter = binding.recyclerView.adapter as? PortraitCarouselAdapter
                // The nested adapter is built with 0, so its real row index is set on every bind.
                adapter?.carouselPosition = position
                // A null playlist submits null, which clears the row.
                adapter?.submitList(playlist?.items)
                binding.recyclerView.itemAnimator = null
                // Runs after submitList so the scroll restored for this row position applies to
                // the new items.
                restoreScrollPosition(binding.recyclerView, position)
            }
            is PlaylistRowBinding -> {
                // Same sequence as the portrait row, with the original-style adapter.
                val playlist = item as? Playlist
                binding.setPlaylist(playlist)
                val adapter = binding.recyclerView.adapter as? OriginalCarouselAdapter
                adapter?.carouselPosition = position
                adapter?.submitList(playlist?.items)
                binding.recyclerView.itemAnimator = null
                restoreScrollPosition(binding.recyclerView, position)
            }
            is PlaylistBaseBinding -> {
                // Same sequence, with the landscape adapter.
                val playlist = item as? Playlist
                binding.setPlaylist(playlist)
                val adapter = binding.recyclerView.adapter as? LandscapeCarouselAdapter
                adapter?.carouselPosition = position
                adapter?.submitList(playlist?.items)
                binding.recyclerView.itemAnimator = null
                restoreScrollPosition(binding.recyclerView, position)
            }
            is ContentListBaseBinding -> {
                // Same sequence for history rows, reading items from ContentListHistory.
                val contentListHistory = item as? ContentListHistory
                binding.setHistory(contentListHistory)
                val adapter = binding.recyclerView.adapter as? PortraitHistoryCarouselAdapter
                adapter?.carouselPosition = position
                adapter?.submitList(contentListHistory?.items)
                binding.recyclerView.itemAnimator = null
                restoreScrollPosition(binding.recyclerView, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewDataBinding> {
        // viewType is a layout resource id from getItemViewType; hero holders match no branch
        // below and get no nested list.
        val holder = BindingViewHolder.create<ViewDataBinding>(parent, viewType)

        when (val binding = holder.binding) {
            is PlaylistHorizontalBinding -> {
                // Each row kind shares one pool, so item views are recycled across rows of that
                // kind.
                binding.recyclerView.setupRecyclerView(
                    playlistViewPool,
                    PortraitCarouselAdapter(this, 0, false)
                )
            }
            is ContentListBaseBinding -> {
                binding.recyclerView.setupRecyclerView(
                    historyViewPool,
                    PortraitHistoryCarouselAdapter(this, 0, false)
                )
            }
            is PlaylistRowBinding -> {
                binding.recyclerView.setupRecyclerView(
                    originalViewPool,
                    OriginalCarouselAdapter(this, 0, false)
                )
            }
            is PlaylistBaseBinding -> {
                binding.recyclerView.setupRecyclerView(
                    landscapeViewPool,
                    LandscapeCarouselAdapter(this, 0, false)
                )
            }
        }
        return holder
    }

    /**
     * Initial setup for our horizontal recycler view
     */
    fun TvHorizontalRv.setupRecyclerView(
        rvPool: RecycledViewPool,
        adapter: RecyclerView.Adapter<*>
    ) {
        setHasFixedSize(true)
        setRecycledViewPool(rvPool)
        // Every nested list shares this one listener, so the listener cannot tell which row fired
        // and reads playlistIndex instead.
        setOnChildViewHolderSelectedListener(onChildSelectedListener)
        setAdapter(adapter)
        itemAnimator = null
    }

    /**
     * Row index that pagination reads; it stays 0 unless a caller sets it.
     */
    var playlistIndex = 0
    private val playlistViewPool = RecycledViewPool()
    private val originalViewPool = RecycledViewPool()
    private val landscapeViewPool = RecycledViewPool()
    private val historyViewPool = RecycledViewPool()

    /**
     * Requests the next page of the current playlist when the selection gets close to its end.
     */
    private val onChildSelectedListener = object : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(parent: RecyclerView, view: RecyclerView.ViewHolder?, position: Int, subPosition: Int) {
            // -1 means nothing is selected.
            if (position != -1) {
                // Pagination applies only to Playlist rows with items.
                val itemCollection = getItem(playlistIndex) as? Playlist
                    ?: return
                val list = itemCollection.items ?: return

                // With 20 items, positions 12 and up pass this check.
                if (position > list.size - 9) {
                    val source = itemCollection.source.contentId
                    // Pages are taken as 10 items each: 20 items requests page 2, while 25 items
                    // means the last page was short, so nothing is requested.
                    if (list.size % 10 == 0) {
                        val nextPage = (list.size / 10)
                        // The request repeats on each qualifying selection until the list size
                        // changes.
                        pagination.onRowRequested(source, playlistIndex, nextPage)
                    }
                }
            }
        }
    }

    /** OVERRIDES ********************************/

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Forwards hero focus changes to the contract.
     */
    private val heroListener by lazy {
        // Built on first use, then shared by every hero holder.
        HeroContractListener(this)
    }
}
