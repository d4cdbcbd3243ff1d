/*
 * Drives a TV show's details screen: it binds a view model shared across the TV shows navigation
 * graph, feeds each of its LiveData streams to a ShowDetailObserver tagged with a distinct index,
 * and opens the player for chosen content. Focus controls a preview mode. While focus is outside
 * the related row, a trailer autoplay is scheduled one second later on the main thread. When focus
 * enters that row, playback stops, the header dims and a preview-ended analytics event is sent.
 * Flags kept on the view model outlive the view and decide initial focus and autoplay when the
 * view is rebuilt.
 */
package com.dalvezo.crackle.ui.shows.details

import analytics.context.SimpleTrackingContext
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import carousel.PortraitCarouselAdapter
import com.dalvezo.crackle.ui.authentication.WelcomeFragment
import com.dalvezo.domain.model.BackgroundImage
import com.dalvezo.domain.model.ContentItemHistory
import com.dalvezo.domain.model.PlaylistItem
import com.jalvalor.androidtv.R
import app.content.hero.Identifiable
import app.databinding.ShowDetailsBinding
import app.injection.ActionGlobalPlayerFragment
import app.player2.PlayerEventTracker
import kotlinx.coroutines.delay
import app.ui.listeners.ClickHandler
import app.player3.PlayerContract
import app.shows.details.BindingHiltFragment
import app.shows.details.ShowDetailFragmentArgs
import app.shows.details.ShowDetailObserver
import app.tracking.DetailsPageEvent
import app.tracking.NavigationType
import app.tracking.Page
import app.tracking.SectionName
import app.tracking.TrayType

class ShowDetailFragment : BindingHiltFragment<ShowDetailsBinding, ShowDetailsVm>() {

    private val sharedViewModel: ShowDetailFragmentArgs by navArgs()

    private val screenInfo = SimpleTrackingContext(Page.TV_SHOWS, TrayType.DETAILS)

    /**
     * Main-thread handler used only to post and cancel autoPlayTask, so one pending autoplay can
     * be replaced or dropped.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    // Shared with the rest of the TV shows navigation graph
    val viewModel: ShowDetailsVm by hiltNavGraphViewModels(R.id.navigationTvShows)

    /**
     * Created once per fragment instance and reused when the view is rebuilt; onDestroyView
     * detaches it from the recycler.
     */
    val adapter by lazy {
        PortraitCarouselAdapter(this@ShowDetailFragment, 0, false)
    }

    private val clickListener = ClickHandler(this)

    /** The binding while the view exists, null otherwise. */
    private val _binding get() = binding

    override fun onItemSelected(row: Int, column: Int, item: Identifiable?) {
        // A null item throws IllegalArgumentException before any state changes. The flag set next
        // makes the rebuilt view put focus back on the related row when the user returns from the
        // player.
        requireNotNull(item)
        viewModel.isPlaybackStarted = true
        PlayerEventTracker.initSession(NavigationType.GENERAL, item)
        // The row name comes from the related title text and is null if the view is already gone.
        navController.navigate(ActionGlobalPlayerFragment(item.id, _binding?.relatedTitle?.text?.toString()))
    }

    override fun onViewReady() {
        super.onViewReady()
        // Throws if called without a view; everything below assumes the binding exists.
        val binding = binding!!
        binding.relatedRecycler.adapter = adapter
        binding.vm = viewModel
        viewModel.loadedItems.observe(viewLifecycleOwner, ShowDetailObserver(this, 0))
        viewModel.initialHistory?.observe(viewLifecycleOwner, ShowDetailObserver(this, 1))
        viewModel.contentHistory.observe(viewLifecycleOwner, ShowDetailObserver(this, 2))
        viewModel.metadataLine.observe(viewLifecycleOwner, ShowDetailObserver(this, 3))
        viewModel.playRequest.observe(viewLifecycleOwner, ShowDetailObserver(this, 4))
        viewModel.playbackReady.observe(viewLifecycleOwner, ShowDetailObserver(this, 5))
        viewModel.noContentEvent.observe(viewLifecycleOwner, ShowDetailObserver(this, 6))
        viewModel.isRestricted.observe(viewLifecycleOwner, ShowDetailObserver(this, 7))
        viewModel.episodes.observe(viewLifecycleOwner, ShowDetailObserver(this, 8))
        // The trailer flag is checked before the playback flag. Each flag is cleared once used, so
        // it picks the focus target for a single rebuild; with neither set, focus goes to the
        // call-to-action view.
        if (viewModel.isTrailerShown) {
            binding.ctaView.focusAllEpisodes()
            viewModel.isTrailerShown = false
        } else {
            if (viewModel.isPlaybackStarted) {
                binding.relatedRecycler.requestFocus()
                viewModel.isPlaybackStarted = false
            } else {
                binding.ctaView.requestFocus()
            }
        }
        binding.ctaView.setOnClickListener(clickListener)
        binding.childItemsLabel.setOnClickListener(clickListener)

        binding.trailerPlayer.setPlaybackContract(playbackContract)
        // Loading is deferred through runWhenReady rather than started directly here.
        runWhenReady { viewModel.loadData() }
    }

    /**
     * The trailer id is read when the task runs, not when it is posted, so it uses whatever
     * trailer is loaded after the one-second delay; it may be null.
     */
    private val autoPlayTask = Runnable { viewModel.fetchTrailer(viewModel.trailer.value?.id) }

    private val playbackContract = object : PlayerContract.PlayerObserver {

        // Returns focus to the play button and sets trailerFinished, which makes canAutoPlay false
        // so the trailer is not scheduled again.
        override fun onTick() {
            binding!!.ctaView.playButton.requestFocus()
            viewModel.trailerFinished = true
            binding!!.trailerPlayer.onDestroy()
        }
    }

    override fun createViewModel() = viewModel

    override fun getLayoutRes() = R.layout.fragment_show_detail

    /**
     * Example: with autoplay allowed, three quick calls with true leave one task that runs 1000 ms
     * after the last call, since each call removes the pending task first. A call with false stops
     * playback instead.
     */
    fun setPreviewMode(enable: Boolean) {
        if (enable) {
            if (canAutoPlay()) {
                mainHandler.removeCallbacks(autoPlayTask)
                mainHandler.postDelayed(autoPlayTask, 1000)
            }
        } else {
            stopPlayback()
        }
        // The event is sent only on the first switch to false after preview was on; a second false
        // in a row finds playbackSuspended already true and logs nothing.
        if (!enable && !playbackSuspended)
            activityVm.navigator?.also { tc ->
                viewModel.itemOverlay.value?.also { contentItem ->
                    viewModel.analyticsService.trackDetailsPageEvent(
                        DetailsPageEvent.PreviewEnded(
                            contentItem,
                            tc.screen,
                            SectionName.CustomSection(tc.screen.title),
                        )
                    )
                }
            }
        playbackSuspended = !enable
        val binding = binding!!
        binding.headerView.alpha = if (enable) 1.0f else 0.5f
        binding.ctaView.alpha = if (enable) 1.0f else 0.5f
        binding.childItemsLabel.alpha = if (enable) 1.0f else 0.5f
        binding.spacerView.alpha = if (enable) 0.4f else 0.6f
        binding.footerView.isVisible = enable
        binding.genresText.isVisible = enable
        binding.whyItCracklesText.isVisible = enable
        // The label needs both a loaded trailer and preview mode on.
        binding.childItemsLabel.isVisible = viewModel.trailer.value != null && enable
        binding.headerView.updateEpisodeInfoVisibility(enable)
    }

    fun navigateToContent(contentId: String) {
        // The player session is started only when history is loaded; navigation happens either
        // way.
        viewModel.contentHistory.value?.let {
            PlayerEventTracker.initSession(NavigationType.GENERAL, it)
        }
        navController.navigate(ActionGlobalPlayerFragment(contentId, viewModel.rowName))
    }

    fun navigateToResume() {
        // Series resume to the selected season's first episode, episodes to themselves, anything
        // else to the parent item; a missing id makes this a no-op.
        if (viewModel.contentHistory.value?.contentItem?.isSeries == true) {
            // An empty episode list gives null from getOrNull, so nothing happens.
            viewModel.episodes.value?.getOrNull(0)?.itemId?.let {
                navigateToContent(it)
            }
        } else if (viewModel.contentHistory.value?.contentItem?.isEpisode == true) {
            viewModel.contentHistory.value?.contentItem?.id?.let {
                navigateToContent(it)
            }
        } else {
            viewModel.parentItem.value?.id?.let {
                navigateToContent(it)
            }
        }
    }

    private fun stopPlayback() {
        // The pending autoplay is removed first so it cannot start a trailer after this stop.
        mainHandler.removeCallbacks(autoPlayTask)
        viewModel.cancelTrailer()
        // Any exception, including a missing binding when called from onPause or onStop after the
        // view is gone, is swallowed.
        try {
            with(binding!!.trailerPlayer) {
                isInvisible = true
                onStop()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A null history still reaches the call-to-action view. The header and background change only
     * when a content item, or its 16:9 image, is present.
     */
    fun bindHistory(history: ContentItemHistory?) {
        val binding = binding!!
        history?.contentItem?.also(binding.headerView::bindItem)
        binding.ctaView.bindHistory(history)
        history?.contentItem?.assets?.getImage16x9()?.also {
            showBackground(BackgroundImage(it, false, 0))
        }
    }

    override fun handleBack(): Boolean {
        val current = _binding
        // Back pressed while focus is in the related row is consumed: focus returns to the
        // call-to-action view and preview mode resumes.
        if (current != null && (current.relatedRecycler.isFocused || current.relatedRecycler.hasFocus())) {
            current.ctaView.requestFocus()
            setPreviewMode(true)
            return true
        }
        return (this as Any) is WelcomeFragment
    }

    /**
     * Counts as on screen exactly while a view binding exists.
     */
    override fun isOnScreen() = _binding != null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe calls make this do nothing when no binding exists yet.
        _binding?.ctaView?.playButton?.requestFocus()
    }

    override fun onDestroyView() {
        // Adapter, player contract and call-to-action contract are cleared before
        // super.onDestroyView, so none of them stays attached to the old view.
        _binding?.relatedRecycler?.adapter = null
        _binding?.trailerPlayer?.onDestroy()
        _binding?.trailerPlayer?.setPlaybackContract(null)
        _binding?.ctaView?.contract = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Throws if no view exists when the system reports low memory.
        binding!!.trailerPlayer.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        stopPlayback()
    }

    override fun onStop() {
        super.onStop()
        stopPlayback()
    }

    override val source get() = screenInfo.source

    override val screen get() = screenInfo.screen

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * True while preview mode is off; it is used to send the preview-ended event once per switch.
     */
    private var playbackSuspended = false

    fun canAutoPlay(): Boolean {
        // A null binding makes the focus check default to true, so only the flags and fragment
        // state decide.
        return !viewModel.autoPlayDisabled &&
                !viewModel.trailerFinished &&
                isAdded &&
                isVisible &&
                (_binding?.ctaView?.hasPlayFocus() ?: true)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean, row: Int, column: Int, contentItem: Identifiable?) {
        // Analytics are sent only when a playlist item gains focus and both a navigator and a
        // playing item are available.
        if (hasFocus && contentItem is PlaylistItem) {
            activityVm.navigator?.also { tc ->
                viewModel.itemOverlay.value?.also { playingItem ->
                    viewModel.analyticsService.trackDetailsPageEvent(
                        DetailsPageEvent.YmlDetailsEvent(
                            contentItem,
                            row,
                            playingItem,
                            tc.screen,
                            SectionName.CustomSection(tc.screen.title)
                        )
                    )
                }
            }
        }
        // Give focus a moment to settle before deciding whether the related row owns it
        lifecycleScope.launchWhenResumed {
            // The coroutine waits until the fragment is resumed, then 20 ms more, before reading
            // focus.
            delay(20L)
            // Example: focus moving from the call-to-action view onto a related card makes
            // hasFocus true, so isPreview is false and the trailer stops.
            val isPreview = !binding!!.relatedRecycler.hasFocus()
            setPreviewMode(isPreview)
        }
    }


}
