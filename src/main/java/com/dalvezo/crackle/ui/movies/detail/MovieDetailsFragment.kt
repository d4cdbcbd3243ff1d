/*
 * Shows a movie's detail screen for TV: a play and watchlist panel above a focusable row of
 * recommendations. bindListeners wires the click and focus listeners and observes the view model's
 * LiveData, which fills the adapter, binds the detail item and moves focus to the play button.
 * Focus moving between the panel and the row goes through applyFocusState, which dims or restores
 * the panel and sends tray analytics. Two flags shared across these callbacks stop a
 * recommendation click from re-dimming the panel and stop the tray impression from repeating.
 * Playing navigates to playback and can reset saved progress first.
 */
package com.dalvezo.crackle.ui.movies.detail

import android.content.Context
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope

import adapters.RecyclerAdapter

import analytics.RecommendationItemFocusEvent
import analytics.RecommendationTrayImpressionEvent
import analytics.ScreenTypeEnum

import com.dalvezo.crackle.ui.authentication.WelcomeFragment
import com.dalvezo.domain.model.PlaylistItem
import com.jalvalor.androidtv.R

import content.ContentItem

import databinding.FragmentMovieDetailsBinding

import details.BaseFragment
import details.MovieDetailsFragmentDirections

import events.trackContentAction

import kotlinx.coroutines.launch

import navigation.openContent

import screen.ScreenInfo

import tracking.AnalyticsServiceImpl

class MovieDetailsFragment : BaseFragment<FragmentMovieDetailsBinding, MovieDetailsVm>() {

    override val viewModel: MovieDetailsVm by viewModels()

    /**
     * Created on first use and held by the fragment, so the same adapter is reused across view
     * recreations and detached in onDestroyView.
     */
    val adapter by lazy {
        RecyclerAdapter(this)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_movie_details

    override fun getScreenType(): ScreenTypeEnum = screenInfo.screenType

    override fun getNavigationIndex(): Int = screenInfo.navigationIndex

    override fun hasBinding(): Boolean = binding != null

    /**
     * Set by onRecommendationClick and cleared by the next applyFocusState call, which then
     * refocuses the row instead of changing the panel.
     */
    private var recommendationSelected = false

    /**
     * True while the panel is dimmed, so the tray impression event is sent once per move from the
     * panel into the row, not on every item focus.
     */
    private var buttonsDimmed = false

    val screenInfo: ScreenInfo = ScreenInfo(ScreenTypeEnum.MOVIES, 3)

    /**
     * Passes false, so a normal click plays without clearing saved progress.
     */
    private val clickListener = View.OnClickListener { handlePlayAction(false) }

    // Dims the details area while the recommendations row has focus
    fun applyFocusState(position: Int, isTop: Boolean, title: String) {
        // After a recommendation click, focus is put back on the row and the dim state is left
        // unchanged.
        if (recommendationSelected && !isRemoving) {
            binding!!.recyclerView.requestFocus()
            recommendationSelected = false
            return
        }

        // Only the first move away from the top sends the impression, and only when an analytics
        // session exists and the detail item has loaded.
        if (!isTop && !buttonsDimmed) {
            val vm = viewModel
            if (mainViewModel.analyticsSession != null) {
                val detail = vm.detailItem.value
                if (detail != null) {
                    (vm.analyticsService as AnalyticsServiceImpl).track(
                        RecommendationTrayImpressionEvent(detail, position, title)
                    )
                }
            }
        }

        // With isTop true, the title and CTA are at alpha 1, the description is at 0.4, and the
        // footer and genres are shown. With isTop false these become 0.5, 0.5 and 0.6, and the
        // footer and genres are hidden.
        buttonsDimmed = !isTop
        binding!!.titleRow.alpha = if (isTop) 1f else 0.5f
        binding!!.playbackCta.alpha = if (isTop) 1f else 0.5f
        binding!!.descriptionRow.alpha = if (isTop) 0.4f else 0.6f
        binding!!.footer.isVisible = isTop
        binding!!.genres.isVisible = isTop

    }

    /**
     * isRed true means restart. Nothing happens until the detail item and its id are both present.
     */
    fun handlePlayAction(isRed: Boolean) {
        val playlistItem = viewModel.detailItem.value ?: return
        val contentId = playlistItem.id ?: return

        if (isRed) {
            val vm = viewModel
            // The progress reset is launched but not awaited, so navigation below can run before
            // it finishes.
            vm.viewModelScope.launch {
                vm.contentHistoryUseCases.saveProgress(vm.contentId, 0.0, 0.0, false)
            }
        }
        viewModel.detailItem.value?.let { movie ->
            trackContentAction(9, movie)
        }
        // Playback gets the loaded item's id, while the reset above uses the id from the saved
        // state.
        navController.navigate(MovieDetailsFragmentDirections.actionToPlayback(contentId, viewModel.rowName))
    }

    override fun onRecommendationClick(
        position: Int,
        sectionPosition: Int,
        item: ContentItem?,
        rowName: String?
    ) {
        // Raised before opening the content so that the next focus callback returns focus to the
        // row without dimming.
        recommendationSelected = true
        trackContentAction(9, item)
        openContent(navController, item)
        // The position is passed on shifted up by one.
        showRecommendations(position + 1, sectionPosition, item, "Recommendation Tray")
    }


    override fun onItemFocusChanged(
        view: View, hasFocus: Boolean, position: Int, sectionPosition: Int, item: ContentItem?
    ) {
        // Only playlist items that gain focus dim the panel and send the focus event. The dimming
        // is skipped if a recommendation was just clicked.
        if (hasFocus && item is PlaylistItem) {
            val title = item.title ?: ""
            applyFocusState(position, false, title)
            val vm = viewModel
            if (mainViewModel.analyticsSession != null) {
                val detail = vm.detailItem.value
                if (detail != null) {
                    (vm.analyticsService as AnalyticsServiceImpl).track(
                        RecommendationItemFocusEvent(item, position, detail)
                    )
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        val bound = binding

        if (bound != null) {
            val view = bound.recyclerView
            // When focus is inside the row, back moves focus to the CTA, restores the panel using
            // the first recommendation's title, and consumes the press.
            if (view.isFocused || view.hasFocus()) {
                bound.playbackCta.requestFocus()
                val title = (adapter.getItem(0) as PlaylistItem?)?.title ?: ""
                applyFocusState(0, true, title)
                return true
            }
        }

        // Otherwise the press is consumed only if this instance is a WelcomeFragment.
        return (this as Any) is WelcomeFragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        binding?.playbackCta?.playButton?.requestFocus()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it and the CTA contract are cleared before super
        // releases the view.
        binding?.recyclerView?.adapter = null
        binding?.playbackCta?.setContract(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. The view model refetches only recommendations once the detail item
        // is loaded.
        viewModel.loadContent()
    }

    override fun bindListeners() {
        super.bindListeners()

        binding!!.playbackCta.setOnClickListener(clickListener)
        binding!!.playbackCta.playButton.setOnClickListener(clickListener)
        binding!!.recyclerView.adapter = adapter

        // All observers use the view lifecycle, so they stop when the view is destroyed and are
        // added again on the next bind.
        viewModel.trailerInfo.observe(viewLifecycleOwner) {
            binding?.playbackCta?.playButton?.requestFocus()
        }

        // Each emitted flag starts playback, with true clearing saved progress first.
        viewModel.playbackTracker.observe(viewLifecycleOwner) { restart ->
            handlePlayAction(restart)
        }

        viewModel.recommendations.observe(viewLifecycleOwner) { recommendations ->
            adapter.submitList(recommendations)
        }

        viewModel.detailItem.observe(viewLifecycleOwner) { item ->
            binding?.item = item
        }

        viewModel.watchlistState.observe(viewLifecycleOwner) { isInWatchlist ->
            binding?.playbackCta?.updateWatchlistState(isInWatchlist)
        }

        // When the play button regains focus, the panel is undimmed.
        binding!!.playbackCta.playButton.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val title = viewModel.detailItem.value?.title ?: ""
                applyFocusState(0, true, title)
            }
        }

        onBindingReady {
            // Starts undimmed with an empty title. With isTop true, no analytics are sent.
            applyFocusState(0, true, "")
        }
    }

    companion object {
        const val START_INDEX = 0
    }
}
