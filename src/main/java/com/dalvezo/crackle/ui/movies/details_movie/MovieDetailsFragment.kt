/*
 * Shows a movie's details screen with a trailer player, a call-to-action view and a cast carousel.
 * The layout is dimmed or hidden as focus moves between the header and the carousel. View model
 * streams are observed through DetailsObserver instances that take indexes 0 to 4. Content is
 * fetched once the view is ready and again on each resume. Choosing an item or the play action
 * starts a playback tracking session and then navigates to the player. Details-page analytics are
 * sent only when both the navigator info and the current playlist item are present.
 */
package com.dalvezo.crackle.ui.movies.details_movie

import android.content.Context
import android.view.View
import androidx.fragment.app.viewModels
import carousel.PortraitCarouselAdapter
import app.content.hero.Identifiable
import app.databinding.MovieDetailsBinding
import app.details.BaseDetailsFragment
import app.details.DetailsObserver
import app.details.FocusChangeHandler
import app.injection.ActionGlobalPlayerFragment
import app.player2.PlayerEventTracker
import app.player3.PlayerContract
import app.tracking.DetailsPageEvent
import app.tracking.NavigationType
import app.tracking.Page
import app.tracking.SectionName
import app.tracking.TrayType
import app.ui.listeners.ClickHandler
import analytics.context.SimpleTrackingContext
import com.dalvezo.crackle.ui.authentication.WelcomeFragment
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.player.CrackleTrailerPlayerView
import com.jalvalor.androidtv.R

class MovieDetailsFragment :
    BaseDetailsFragment<MovieDetailsBinding, MovieDetailsVm>() {

    /**
     * Becomes true whenever updateFocusLayout runs with focused false, so the basic details event
     * is not sent again until a focused true call resets it.
     */
    private var detailsFocused = false
    /**
     * Set when leaving for the player from the carousel. The next updateFocusLayout call puts
     * focus back on the cast list once, clears this flag and skips the rest of that call.
     */
    private var returnFocusPending = false
    private val pageInfo = SimpleTrackingContext(
        screen = Page.MOVIES,
        source = TrayType.DETAILS
    )
    private val viewModelLazy: Lazy<MovieDetailsVm> = viewModels()
    /**
     * Reads contentId from the view model on first access and keeps that value afterwards.
     */
    private val titleLazy = lazy { createViewModel().contentId }
    @JvmField val adapterLazy = lazy {
        PortraitCarouselAdapter(this, DEFAULT_FLAG, false)
    }
    private val playClickListener = ClickHandler(this)

    override val contentId: String
        get() = titleLazy.value

    /**
     * Both player properties return the same binding view and throw if the binding is null.
     */
    override val playbackContract: PlayerContract
        get() = binding!!.player

    override val playerView: CrackleTrailerPlayerView
        get() = binding!!.player

    override fun createViewModel(): MovieDetailsVm = viewModelLazy.value
    override fun getLayoutRes(): Int = R.layout.fragment_movie_details

    override fun isOnScreen(): Boolean = binding != null

    override fun onViewReady() {
        super.onViewReady()
        binding!!.apply {
            ctaView.setOnClickListener(playClickListener)
            ctaView.playButton.setOnClickListener(playClickListener)
            castList.adapter = adapterLazy.value
        }
        createViewModel().apply {
            // Each stream gets its own DetailsObserver with a distinct index from 0 to 4.
            history.observe(viewLifecycleOwner, DetailsObserver(this@MovieDetailsFragment, 0))
            autoPlayEvent.observe(viewLifecycleOwner, DetailsObserver(this@MovieDetailsFragment, 1))
            recommendations.observe(viewLifecycleOwner, DetailsObserver(this@MovieDetailsFragment, 2))
            playlistItem.observe(viewLifecycleOwner, DetailsObserver(this@MovieDetailsFragment, 3))
            isRestricted.observe(viewLifecycleOwner, DetailsObserver(this@MovieDetailsFragment, 4))
        }
        binding!!.ctaView.playButton.onFocusChangeListener =
            FocusChangeHandler(this)
        // The fetch waits until the view is ready; onResume also calls fetchContent.
        runAfterViewReady {
            createViewModel().fetchContent()
        }
    }

    override fun onItemSelected(index: Int, row: Int, content: Identifiable?) {
        // A null item is ignored. Otherwise focus is marked to return to the cast list on the next
        // layout update.
        content ?: return
        returnFocusPending = true
        PlayerEventTracker.initSession(NavigationType.GENERAL, content)
        navController.navigate(
            ActionGlobalPlayerFragment(
                content.id,
                binding?.taglineView?.text?.toString(),
            )
        )
    }

    override fun handleBack(): Boolean {
        // If the cast list or one of its children has focus, back moves focus to the CTA, restores
        // the focused layout and returns true. Otherwise the result is whether this fragment is a
        // WelcomeFragment.
        return if (binding?.castList?.let {
                it.isFocused || it.hasFocus()
            } == true) {
            binding!!.ctaView.requestFocus()
            updateFocusLayout(true)
            true
        } else {
            (this as Any) is WelcomeFragment
        }
    }

    fun updateFocusLayout(focused: Boolean) {
        // The isRemoving check keeps focus from being requested while the fragment is being
        // removed.
        if (returnFocusPending && !isRemoving) {
            binding!!.castList.requestFocus()
            returnFocusPending = false
            return
        }
        if (!focused && !detailsFocused) {
            val vm = createViewModel()
            val info = activityVm.navigator
            val item: PlaylistItem? = vm.playlistItem.value
            if (info != null && item != null) {
                vm.analyticsService.trackDetailsPageEvent(
                    DetailsPageEvent.Basic(
                        data = item,
                        screen = info.screen,
                        section = SectionName.CustomSection(info.screen.title),
                    )
                )
            }
        }
        detailsFocused = !focused
        binding!!.apply {
            // With focused true, the header and CTA are at 1.0, the divider at 0.4, and the footer
            // and title are shown. With false, they are 0.5, 0.5 and 0.6, and the footer and title
            // are gone.
            headerView.alpha = if (focused) 1.0f else 0.5f
            ctaView.alpha = if (focused.not()) 0.5f else 1.0f
            divider.alpha = if (focused) 0.4f else 0.6f
            footerView.visibility = if (focused) View.VISIBLE else View.GONE
            titleView.visibility = if (focused.not()) View.GONE else View.VISIBLE
        }
    }

    fun navigateToDetails() {
        // Returns without navigating when no playlist item is loaded. The view model's rowName is
        // the second navigation argument, where onItemSelected passes the tagline text.
        val id = createViewModel().playlistItem.value?.id ?: return
        createViewModel().playlistItem.value?.let {
            PlayerEventTracker.initSession(NavigationType.GENERAL, it)
        }
        navController.navigate(ActionGlobalPlayerFragment(id, createViewModel().rowName))
    }

    override val source: TrayType get() = pageInfo.source
    override val screen: Page get() = pageInfo.screen

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This focus request has an effect only if a binding already exists at attach time.
        binding?.ctaView?.playButton?.requestFocus()
    }

    override fun onDestroyView() {
        // Clears the adapter, the player and the CTA contract while the binding is still set,
        // before super.onDestroyView runs.
        binding?.castList?.adapter = null
        binding?.player?.onDestroy()
        binding?.player?.setPlaybackContract(null)
        binding?.ctaView?.contract = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        createViewModel().fetchContent()
    }

    override fun onFocusChange(
        view: View?, hasFocus: Boolean, column: Int, row: Int, data: Identifiable?
    ) {
        // Gaining focus switches to the unfocused layout, unless a pending return to the cast list
        // takes over that call. A PlaylistItem also sends a YML event that uses its column as the
        // index.
        if (hasFocus) {
            updateFocusLayout(false)
            when (data) {
                is PlaylistItem -> {
                    val vm = createViewModel()
                    val info = activityVm.navigator
                    val item: PlaylistItem? = vm.playlistItem.value
                    if (info != null && item != null) {
                        vm.analyticsService.trackDetailsPageEvent(
                            DetailsPageEvent.YmlDetailsEvent(
                                data = data,
                                ymlIndex = column,
                                playlistItem = item,
                                screen = info.screen,
                                section = SectionName.CustomSection(info.screen.title),
                            )
                        )
                    }
                }

                else -> {}
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
