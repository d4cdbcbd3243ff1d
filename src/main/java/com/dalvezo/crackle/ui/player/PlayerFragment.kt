/*
 * Runs the playback screen on a TV device. It binds the player view and the up-next carousel to a
 * nav-graph-scoped PlayerVm and feeds the view model's LiveData streams through indexed
 * PlayerObserver callbacks. It adds or removes the current title in the platform Watch Next row
 * and stores that flag with the view model's recommendations. It handles retry, home, captions,
 * info, up-next and error navigation. The `wasStopped` flag and the shared
 * `PlayerSession.instance` let onStop detach the player and onStart restart it with the last
 * playback params.
 */
package com.dalvezo.crackle.ui.player

import logging.Logger
import android.net.Uri
import android.os.Build
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavGraph
import androidx.recyclerview.widget.RecyclerView
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.WatchNextProgram
import app.ui.base3.HiltFragment
import app.ui.base3.PlayerNavListener
import app.ui.base3.PlayerObserver
import carousel.CarouselContract
import carousel.PortraitCarouselAdapter
import com.dalvezo.crackle.ui.settings.pin.PinVm
import com.dalvezo.crackle.widget.ConnectionLostView
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.recommendations.TvMediaMetadata
import com.dalvezo.player.UpNextUi
import com.jalvalor.androidtv.R
import app.databinding.PlayerBinding
import app.ui.background.navigateToDetails
import dialogs.showErrorDialog
import app.injection.ActionGlobalMainFragment
import app.injection.ActionGlobalPlayerFragment
import errors.MediaUrlException
import errors.PlaybackException
import errors.PlaybackServerException
import app.content.hero.Identifiable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.command.Logger as AppLog
import app.player3.CaptionSettings
import app.player3.PlayerContract
import app.player4.PlayerSession
import app.mediasession.MediaSessionService
import belsario.manager.BelsarioManager
import app.player2.PlayerEventTracker
import cyretor.putMetadata
import homescreen.WatchNextPublisher as WatchNextHelper

/**
 * Every use of `binding` casts it to PlayerBinding, so the layout from getLayoutRes must inflate
 * that binding type.
 */
class PlayerFragment : HiltFragment<androidx.databinding.ViewDataBinding, PlayerVm>(),
    PlayerContract.PlayerObserver,
    ConnectionLostView.Listener,
    CarouselContract,
    UpNextUi.Contract,
    PlayerContract.PlayerListener {

    @Inject
    lateinit var closedCaptionsService: CaptionSettings

    @Inject
    lateinit var logger: Logger

    /**
     * Scoped to the playback nav graph, so the same instance lives as long as any destination of
     * that graph stays on the back stack.
     */
    private val playerViewModel: PlayerVm by hiltNavGraphViewModels(R.id.playbackNavGraph)
    /**
     * Stored in the activity's ViewModelStore, so its state outlives this fragment;
     * observeViewModel resets it before observing the dialog result.
     */
    private val pinVm by createViewModelLazy(PinVm::class, { requireActivity().viewModelStore }) {
        requireActivity().defaultViewModelProviderFactory
    }
    private val navigationListener = PlayerNavListener(this)
    /**
     * Set in onStop and cleared in onStart, so playback is restarted only after a real stop and
     * not on the first start.
     */
    private var wasStopped = false
    /**
     * Created on first use and held by the fragment, so a recreated view reuses the same adapter.
     */
    private val upNextAdapter by lazy { PortraitCarouselAdapter(this, 0, false) }

    @Inject
    lateinit var mediaSessionService: MediaSessionService

    /**
     * Runs when the view is bound; everything observed here is tied to viewLifecycleOwner and ends
     * with the view.
     */
    override fun observeViewModel() {
        with(binding as PlayerBinding) {
            playerView.vm = playerVm
            val lastDisplayedAd = PlayerEventTracker.currentAdBreak
            // Clears the tracker's shared ad-break and progress fields so a new playback does not
            // inherit them from the previous title.
            PlayerEventTracker.currentAdBreak = null
            PlayerEventTracker.lastPercent = 0.0
            PlayerEventTracker.isPost = false
        }
        (binding as PlayerBinding).playerView.contract = this
        (binding as PlayerBinding).playerView.setPlaybackContract(this)
        pinVm.resetState()
        mediaSessionService.start()
        // The params start playback and refresh this title in the Watch Next row (PlayerObserver).
        playerVm.loadFailed.observe(viewLifecycleOwner, PlayerObserver(this, 0))
        playerVm.playbackParams.observe(viewLifecycleOwner, PlayerObserver(this, 1))
        closedCaptionsService.getSettingsLiveData().observe(viewLifecycleOwner, PlayerObserver(this, 2))
        playerVm.upNextParams.observe(viewLifecycleOwner, PlayerObserver(this, 3))
        playerVm.playbackReady.observe(viewLifecycleOwner, PlayerObserver(this, 4))
        playerVm.adMarkers.observe(viewLifecycleOwner, PlayerObserver(this, 5))
        pinVm.dialogResult.observe(viewLifecycleOwner, PlayerObserver(this, 6))

        (binding as PlayerBinding).playerView.upNextUi.setAdapter(upNextAdapter)
        (binding as PlayerBinding).playerView.upNextUi.contract = this
        // Paired with the removal in onDestroyView, so the listener lives as long as the view.
        setupTraitNavListeners()
    }

    /**
     * Reads the binding, so it is only valid while the view exists.
     */
    override fun getPlayerView(): PlayerContract {
        return (binding as PlayerBinding).playerView
    }

    override fun getPlayerVm(): PlayerVm {
        return playerViewModel
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_player
    }

    /**
     * `true` publishes or refreshes the current title in the Watch Next row, and `false` removes
     * it. The stored recommendation is updated only when that row change succeeds.
     */
    fun updateWatchNext(addToWatchNext: Boolean) {
        // The Watch Next provider API used below needs Android O or later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        // With no current playlist item there is nothing to publish or remove.
        val item = playerVm.playlistItemLiveData.value ?: return
        val mediaData = TvMediaMetadata.init(item)

        if (addToWatchNext) {
            val context = requireContext()
            // Holding the lock on WatchNextHelper keeps the lookup and the insert together, so two
            // callers cannot both see no existing program and insert it twice. The block's value
            // is the program's row id, or null on failure.
            val watchNextId: Long? = synchronized(WatchNextHelper) {
                AppLog.debug("a", "Adding program to watch next row: $mediaData")
                // A program is matched by its internal provider id against the title's id.
                val existing = WatchNextHelper.getWatchNextPrograms(context)
                    .firstOrNull { it.internalProviderId == mediaData.id }
                // Building from the existing program keeps its fields, and the metadata and time
                // below then overwrite them.
                val builder = if (existing == null) {
                    WatchNextProgram.Builder()
                } else {
                    WatchNextProgram.Builder(existing)
                }
                mediaData.putMetadata(builder)
                builder.setLastEngagementTimeUtcMillis(System.currentTimeMillis())

                // No position means the program has not been started yet
                val position = mediaData.playbackPositionMillis
                val duration = mediaData.playbackDurationMillis
                // A position above 0 with a duration above 0 gives 0, logged as CONTINUE. For
                // example, position 120000 with duration 3600000 gives 0, while position 0 or a
                // null duration gives -1.
                val watchNextType = when {
                    position == null -> 1
                    position.toLong() > 0L && duration != null && duration.toLong() > 0L -> {
                        AppLog.debug("a", "Inferred watch next type: CONTINUE")
                        0
                    }
                    else -> {
                        AppLog.debug("a", "Inferred watch next type: UNKNOWN")
                        -1
                    }
                }
                builder.setWatchNextType(watchNextType)
                // Deep link built as the view_intent string, a slash and the id; for example, id
                // 42 gives "<view_intent>/42".
                builder.setIntentUri(Uri.parse(context.getString(R.string.view_intent) + "/" + mediaData.id))
                val program = builder.build()

                // An existing program is updated in place by its row id, and that id is returned.
                if (existing != null) {
                    PreviewChannelHelper(context).updateWatchNextProgram(program, existing.id)
                    AppLog.debug("a", "Updated program in watch next row: $program")
                    existing.id
                } else {
                    try {
                        val insertedId = PreviewChannelHelper(context).publishWatchNextProgram(program)
                        AppLog.debug("a", "Added program to watch next row: $program")
                        insertedId
                    } catch (e: IllegalArgumentException) {
                        AppLog.error("a", "Unable to add program to watch next row")
                        null
                    }
                }
            }
            if (watchNextId == null) {
                return
            }
        } else {
            // A null result from the removal also stops the method before the stored flag changes.
            if (WatchNextHelper.removeProgramFromWatchNext(requireContext(), mediaData) == null) {
                return
            }
        }

        // Copied to a local so the IO coroutine works on the view model alone and does not read
        // back through the fragment.
        val vm = playerVm
        mediaData.watchNext = addToWatchNext
        // Runs in the view model's scope on the IO dispatcher, so the write is not cancelled when
        // this view goes away.
        vm.viewModelScope.launch(Dispatchers.IO) {
            vm.storedRecommendations.updateProgram(mediaData)
        }
    }

    override fun onRetry() {
        playerVm.fetchData()
    }

    /**
     * Pops down to the main fragment but keeps it, then navigates to it again through the global
     * action.
     */
    override fun onGoHome() {
        //Just return to the main dashboard
        navController.popBackStack(R.id.mainFragment, false)
        // Passes null as the action's only argument.
        navController.navigate(ActionGlobalMainFragment(null))
    }

    override fun onBack() {
        requireActivity().onBackPressed()
    }

    override fun onShowCaptions() {
        navController.navigate(ActionOnlyNavDirections(R.id.action_playerFragment_to_playerClosedCaptions))
    }

    /**
     * Pairs with the start call in observeViewModel.
     */
    override fun onDestroy() {
        mediaSessionService.destroy()
        super.onDestroy()
    }

    private fun setupTraitNavListeners() {
        // Navigation listener
        navController.addOnDestinationChangedListener(navigationListener)
    }

    override fun onDestroyView() {
        // Removed before super, while navController is still reachable.
        navController.removeOnDestinationChangedListener(navigationListener)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // Re-attaches the cast player adapter after the fragment was stopped
        if (wasStopped && playerVm.playbackParams.value != null) {
            wasStopped = false
            // Creates the shared session if none exists, then hands it the params, the player view
            // and the caption settings.
            if (PlayerSession.instance == null) {
                PlayerSession.instance = PlayerSession()
            }
            PlayerSession.instance?.startPlaybackDelayed(
                playerVm.playbackParams.value!!,
                getPlayerView(),
                closedCaptionsService
            )
        }
    }

    /**
     * Resets the player, with true passed to resetPlayer, and clears the session's player control,
     * so nothing drives the view while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        wasStopped = true
        if (PlayerSession.instance == null) {
            PlayerSession.instance = PlayerSession()
        }
        PlayerSession.instance?.let { castManager ->
            castManager.loggerService.log("Removing player adapter")
            val belsario = BelsarioManager.getInstance()
            belsario.resetPlayer(true)
            castManager.playerControl = null
        }
    }

    /**
     * Removes the title from Watch Next, then leaves the player for the details screen of the
     * current item.
     */
    override fun onTick() {
        updateWatchNext(false)
        val item = playerVm.playlistItemLiveData.value ?: return
        var lastDestination: Int? = null
        // Walks the back stack from the top, skips the top entry (this player) and stops at the
        // first entry that is not a NavGraph. For example, [main, graph, showDetail, allEpisodes,
        // player] gives allEpisodes.
        navController.currentBackStack.value.asReversed().iterator().apply {
            if (hasNext()) next()
            for (navBackStackEntry in this) {
                if (navBackStackEntry.destination !is NavGraph) {
                    lastDestination = navBackStackEntry.destination.id
                    break
                }
            }
        }

        when (lastDestination) {
            R.id.movieDetailsFragment -> {
                navController.popBackStack(R.id.movieDetailsFragment, true)
            }
            // Either destination pops up to and including showDetailFragment, so navigateToDetails
            // opens a fresh details screen and does not stack a second one.
            R.id.allEpisodesFragment, R.id.showDetailFragment -> {
                navController.popBackStack(R.id.showDetailFragment, true)
            }
            else -> {
                // No movie or show details screen below the player, so just go back
                navController.popBackStack()
            }
        }

        navController.navigateToDetails(item, playerVm.getRowName())
    }

    override fun onKey(recyclerView: RecyclerView?, view: View?, keyCode: Int, keyEvent: KeyEvent?, position: Int, row: Int): Boolean {
        // Returning false leaves every key event to the default handling.
        return false
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean, position: Int, row: Int, item: Identifiable?) {
        if (hasFocus) {
            // The focused card becomes the selection that onPlayNext prefers.
            playerVm.playlistItem = item as PlaylistItem
            (binding as PlayerBinding).playerView.trackNextEpisode(item, position)
        }
    }

    override fun onDismissed() {
        // Clearing the selection makes onPlayNext fall back to the first suggestion.
        playerVm.playlistItem = null
    }

    override fun onItemSelected(row: Int, position: Int, item: Identifiable?) {
        (binding as PlayerBinding).playerView.upNextUi.setContentNavigation(item!!)
        // Pops this player before opening a new player for the chosen item with the same row name.
        navController.popBackStack()
        navController.navigate(ActionGlobalPlayerFragment(item.id, playerVm.getRowName()))
    }

    override fun onPlayNext() {
        // Play the selected up-next item, otherwise the first suggestion
        val itemToPlay = playerVm.playlistItem
            ?: playerVm.upNextParams.value?.suggestions?.firstOrNull()
            ?: return

        // Replacing the current player, not stacking on it, keeps one player entry on the back
        // stack.
        navController.popBackStack()

        navController.navigate(ActionGlobalPlayerFragment(itemToPlay.id, playerVm.getRowName()))
    }

    override fun onShowInfo() {
        navController.navigate(ActionOnlyNavDirections(R.id.action_playerFragment_to_playerInfoDialog))
    }

    override fun onError(e: Exception) {
        // The first matching exception type picks the dialog title, and any other exception gets
        // the source-error title. The body text is the same for every case.
        showErrorDialog(
            this,
            getString(
                when (e) {
                    is PlaybackException -> R.string.title_playback_error_two_line
                    is MediaUrlException -> R.string.title_media_url_error_two_line
                    is PlaybackServerException -> R.string.title_playback_server_error_two_line
                    else -> R.string.title_source_error_two_line
                }
            ),
            getString(R.string.hint_failed_to_fetch_media_text),
            this
        )
    }
}
