/*
 * Runs the home screen: a vertical list of rows whose first attached child is the hero, with a
 * backdrop image and a trailer player behind it. Five view-model streams feed HomeDataObserver
 * instances given the indexes 0 to 4. The row selection listener moves the backdrop, swaps the
 * hero and scrim overlays, asks for more rows and starts or stops trailer auto play. Auto play is
 * one delayed Runnable on a main-looper Handler: scheduleAutoPlay posts it only while canAutoPlay
 * holds, and stopAutoPlay removes it, cancels the fetch and hides the player.
 */
package app.home.curations

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import app.tracking.Page
import app.tracking.TrayType
import carousel.PortraitCarouselAdapter as CarouselRowAdapter
import carousel.OriginalCarouselAdapter as FeaturedRowAdapter
import carousel.LandscapeCarouselAdapter as LandscapeRowAdapter
import com.dalvezo.crackle.ui.MainActivity
import com.dalvezo.crackle.ui.home.HomeVm
import com.dalvezo.crackle.widget.HeroConstraintLayout
import com.dalvezo.domain.model.BackgroundImage
import com.dalvezo.domain.model.ContentListHistory
import com.dalvezo.domain.model.Playlist
import com.dalvezo.domain.model.PlaylistItem
import app.tv.ui.BindingViewHolder as BaseVh
import com.jalvalor.androidtv.R
import app.common.ViewUtils
import app.content.hero.Identifiable as ContentItem
import app.databinding.HomeFragmentBinding as FragmentHomeBinding
import app.databinding.PlaylistHorizontalBinding as ItemCarouselRowBinding
import app.databinding.PlaylistRowBinding as ItemFeaturedRowBinding
import app.databinding.PlaylistBaseBinding as ItemLandscapeRowBinding
import app.player3.PlayerContract as TrailerPlayer
import analytics.context.SimpleTrackingContext

class HomeFragment : BaseHiltFragment<FragmentHomeBinding, HomeVm>(), CurationRowListener {

    /**
     * Non-null view of the base binding, so it throws when no binding is held; code that may run
     * without a view (getHeroLayout, onRowRequested) uses a safe cast instead.
     */
    private val homeBinding get() = binding!! as FragmentHomeBinding

    /**
     * Fixed for the fragment's life; source and screen below only forward its two values.
     */
    private val trackingContext = SimpleTrackingContext(Page.HOME, TrayType.STANDARD)

    /**
     * Scoped to the activity, so this instance is shared with anything else in that activity that
     * asks for HomeVm.
     */
    private val viewModel: HomeVm by activityViewModels()

    override fun createViewModel() = viewModel

    /**
     * Built once per fragment instance and kept across view recreation; onDestroyView only
     * detaches it from rowsView.
     */
    val adapter: CarouselAdapter by lazy { CarouselAdapter(this, this) }

    /**
     * Every post and removeCallbacks for autoPlayRunnable must go through this one instance, or a
     * pending fetch could not be cancelled.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // Row that lost focus last, -1 until then
    var lastSelectedPosition = -1

    override val source: TrayType
        get() = trackingContext.source

    override val screen: Page
        get() = trackingContext.screen

    override fun getLayoutRes() = R.layout.fragment_home

    override fun onViewReady() {
        super.onViewReady()
        homeBinding.rowsView.adapter = adapter
        homeBinding.rowsView.itemAnimator = null

        // Each stream gets its own HomeDataObserver with a distinct index, and viewLifecycleOwner
        // ends delivery when the view is destroyed.
        viewModel.homeRows.observe(viewLifecycleOwner, HomeDataObserver(this, 0))
        viewModel.contentHistory.observe(viewLifecycleOwner, HomeDataObserver(this, 1))
        viewModel.playbackParams.observe(viewLifecycleOwner, HomeDataObserver(this, 2))
        viewModel.heroLocked.observe(viewLifecycleOwner, HomeDataObserver(this, 3))
        viewModel.restrictionState.observe(viewLifecycleOwner, HomeDataObserver(this, 4))

        homeBinding.rowsView.setOnChildViewHolderSelectedListener(scrollListener)
        homeBinding.image.setFadeBottom(true)
        homeBinding.rowsView.setOnChildViewHolderSelectedListener(scrollListener)
        homeBinding.rowsView.itemAnimator = null
        homeBinding.player.setPlaybackContract(playbackContract)
    }

    /**
     * NO_POSITION (-1) gives null; otherwise getOrNull keeps positions past the end from throwing,
     * and only Playlist and ContentListHistory rows have a title.
     */
    override fun getItemSource(position: Int): String? {
        return if (position == RecyclerView.NO_POSITION) {
            null
        } else {
            val item = adapter.currentList.getOrNull(position)
            when (item) {
                is Playlist -> item.title
                is ContentListHistory -> item.title
                else -> null
            }
        }
    }

    /**
     * All four checks must pass; when activity is null or is not a MainActivity, the last check
     * passes because null != true.
     */
    fun canAutoPlay(): Boolean {
        return adapter.itemCount > 0
                && !viewModel.isTrailerLoaded
                && getHeroLayout()?.run { isFocused || hasFocus() } == true
                && (activity as? MainActivity)?.isFinishing != true
    }

    /**
     * getChildAt(0) is the first attached child view, not adapter position 0, so once the hero
     * scrolls away this is null unless that child is a HeroConstraintLayout.
     */
    fun getHeroLayout(): HeroConstraintLayout? =
        (binding as FragmentHomeBinding?)?.rowsView?.getChildAt(0) as? HeroConstraintLayout

    fun getTrailerPlayer(): TrailerPlayer = homeBinding.player

    private val scrollListener = object : OnChildViewHolderSelectedListener() {

        // Called when the selected row changes
        override fun onChildViewHolderSelected(
            parent: RecyclerView,
            child: RecyclerView.ViewHolder?,
            index: Int,
            subIndex: Int,
        ) {
            // With no attached child the callback returns early, before playlistIndex is updated.
            val heroLayout = parent.getChildAt(0) ?: return
            adapter.playlistIndex = index

            // Only row 1 offsets the window alignment by the hero's current height; every other
            // index resets it to 0.
            when (index) {
                1 -> homeBinding.rowsView.windowAlignmentOffset = heroLayout.height
                else -> homeBinding.rowsView.windowAlignmentOffset = 0
            }
            // Only indexes up to 1 change the overlays, so deeper rows keep the row-1 look; a
            // negative index would take the row-1 branch here but the auto-play branch below.
            if (index <= 1) {
                if (index == 0) {
                    heroLayout.isSelected = true
                    homeBinding.imageOverlayTint.visibility = View.GONE
                    ViewUtils.setViewVisible(homeBinding.heroOverlay)
                    setImageBias(homeBinding.image, 0.8f)
                    // Reposts the current uiState only when it has a value.
                    viewModel.uiState.value?.let { viewModel.postHeroLocked(it) }
                } else {
                    heroLayout.isSelected = false
                    homeBinding.heroOverlay.visibility = View.INVISIBLE
                    ViewUtils.setViewVisible(homeBinding.imageOverlayTint)
                    setImageBias(homeBinding.image, 0.6f)
                }
            }

            /**
             * Loads more rows once the selection reaches one of the last rows
             */
            val itemCountRemaining = (homeBinding.rowsView.adapter?.itemCount ?: 0) - index
            // With 10 rows, index 9 leaves 1 and index 10 leaves 0, so both load more; index 8
            // leaves 2 and does not. A missing adapter counts as 0 rows, so positive indexes never
            // load.
            if (itemCountRemaining in (0..1)) {
                viewModel.loadMoreCurations()
            }

            // Past row 1 the backdrop and scrim move up by the image's full height, e.g. -540f for
            // a 540 px image; rows 0 and 1 keep them at 0.
            val translationY = if (index > 1) -1f * homeBinding.image.height else 0f
            homeBinding.image.translationY = translationY
            homeBinding.imageOverlayTint.translationY = translationY

            when {
                // canAutoPlay is still checked inside scheduleAutoPlay, so selecting row 0 alone
                // does not start a fetch.
                index <= 0 -> scheduleAutoPlay()
                else -> stopAutoPlay()
            }
        }
    }

    private val playbackContract = object : TrailerPlayer.PlayerObserver {
        override fun onTick() {
            // On a player tick the hero's watch-now state is set, isFetching is raised and the
            // player is torn down.
            getHeroLayout()?.activateWatchNow()
            viewModel.isFetching = true
            homeBinding.player.onDestroy()
        }
    }

    /**
     * Fetches the hero's trailer AUTO_PLAY_DELAY ms after the hero took focus, unless stopAutoPlay
     * removed it first.
     */
    private val autoPlayRunnable = Runnable {
        // Passes null when uiState holds no value.
        viewModel.fetchTrailer(viewModel.uiState.value?.trailerContentId)
    }

    /**
     * Schedules auto play when focus is left in the hero group
     * and stops it when focus is right in the group
     */
    override fun onHeroSelected(focusState: HeroConstraintLayout.FocusState) {
        // Any other FocusState leaves a pending auto play as it is.
        when (focusState) {
            HeroConstraintLayout.FocusState.LeftInGroup ->
                scheduleAutoPlay()
            HeroConstraintLayout.FocusState.RightInGroup ->
                stopAutoPlay()
            else -> Unit
        }
    }

    fun scheduleAutoPlay() {
        if (canAutoPlay()) {
            // Removing before posting keeps at most one pending fetch: selections at 0 ms and 400
            // ms lead to a single fetch at 1400 ms.
            mainHandler.removeCallbacks(autoPlayRunnable)
            mainHandler.postDelayed(autoPlayRunnable, AUTO_PLAY_DELAY)
        }
    }

    fun stopAutoPlay() {
        // The view-model calls run before the try, so they still happen when homeBinding throws.
        mainHandler.removeCallbacks(autoPlayRunnable)
        viewModel.cancelTrailer()
        try {
            homeBinding.player.visibility = View.INVISIBLE
            homeBinding.player.onStop()
        } catch (e: Exception) {
            // The binding may already be gone
        }
    }

    fun setImageBias(view: ImageView, bias: Float) {
        // Does nothing unless the image sits in a ConstraintLayout.
        val layoutParams: ConstraintLayout.LayoutParams? = view.layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.verticalBias = bias
    }

    override fun onRowRequested(contentId: String, rowPosition: Int, page: Int) {
        viewModel.fetchPlaylistItems(contentId, page) { items ->
            val playlist = adapter.currentList.getOrNull(rowPosition) as? Playlist
            if (playlist != null) {
                // plus builds a new list, so the row adapter gets a different list instance; a
                // null items list stays null.
                playlist.items = playlist.items?.plus(items)
                // When the row is not attached, no view holder is found and only the model list
                // grows.
                val viewHolder = (binding as FragmentHomeBinding?)?.rowsView?.findViewHolderForAdapterPosition(rowPosition)
                // Hand the grown list to the row's own adapter
                when (val rowBinding = (viewHolder as? BaseVh<*>)?.binding) {
                    is ItemCarouselRowBinding ->
                        (rowBinding.recyclerView.adapter as? CarouselRowAdapter)?.submitList(playlist.items)
                    is ItemLandscapeRowBinding ->
                        (rowBinding.recyclerView.adapter as? LandscapeRowAdapter)?.submitList(playlist.items)
                    is ItemFeaturedRowBinding ->
                        (rowBinding.recyclerView.adapter as? FeaturedRowAdapter)?.submitList(playlist.items)
                }
            }
        }
    }

    /**
     * Leaving the foreground cancels any pending or running trailer; onStop repeats it.
     */
    override fun onPause() {
        super.onPause()
        stopAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        stopAutoPlay()
    }

    override fun onResume() {
        super.onResume()
        // Any change comes back through the restrictionState observer registered in onViewReady.
        viewModel.checkRestrictionModeHasChanged()
    }

    /**
     * Shows the focused item's thumbnail as background and resets the row
     * scroll positions when focus moves to another row
     */
    override fun onFocusChange(
        view: View?,
        hasFocus: Boolean,
        itemPosition: Int,
        rowPosition: Int,
        item: ContentItem?,
    ) {
        super.onFocusChange(view, hasFocus, itemPosition, rowPosition, item)
        if (hasFocus) {
            // No thumbnail, or a row that is not a Playlist, yields null, and null is still passed
            // on to showBackground.
            val backgroundImage = getPlaylistItem(rowPosition, itemPosition)?.assets?.getImage16x9Thumbnail()?.let { thumbnail ->
                BackgroundImage(thumbnail)
            }
            showBackground(backgroundImage)
            val lastPosition = lastSelectedPosition
            // Focus leaving row 2 then entering row 3 gives 3 != 2, so the newly focused row
            // scrolls back to its start. Moving within one row, or the first focus while the value
            // is still -1, keeps the scroll. post defers the scroll until the current focus
            // handling is done.
            if (rowPosition != lastPosition && lastPosition != -1) {
                (view?.parent as? RecyclerView)?.let { rowView ->
                    rowView.post { rowView.scrollToPosition(0) }
                }
            }
        } else {
            // Updated only on focus loss, so it holds the row being left.
            lastSelectedPosition = rowPosition
        }
    }

    /**
     * rowNum may be out of range (giving null), but colNum must index an existing item because get
     * throws otherwise.
     */
    fun getPlaylistItem(rowNum: Int, colNum: Int): PlaylistItem? =
        (adapter.currentList.getOrNull(rowNum) as? Playlist)?.items?.get(colNum)

    override fun onLowMemory() {
        super.onLowMemory()
        homeBinding.player.onDestroy()
    }

    override fun onDestroyView() {
        // Both steps run before super.onDestroyView, while homeBinding still resolves; the lazily
        // built adapter lives on for the next view.
        homeBinding.player.onDestroy()
        homeBinding.rowsView.adapter = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Milliseconds between the hero taking focus and the trailer fetch.
         */
        private const val AUTO_PLAY_DELAY = 1000L

        /** The row that takes focus first: the hero. */
        const val DEFAULT_INDEX = 0
    }
}

// The home layout's views under the names this screen gives them
private val FragmentHomeBinding.image get() = backdropView
private val FragmentHomeBinding.imageOverlayTint get() = scrimView
private val FragmentHomeBinding.heroOverlay get() = root
private val FragmentHomeBinding.player get() = trailerPlayerView
