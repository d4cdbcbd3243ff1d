package app.trailer

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.media.SwitchCallback
import app.player3.PlayerContract
import app.ui.listeners.BaseContentFragment
import com.dalvezo.crackle.ui.trailer.TrailerPlayerViewModel
import com.dalvezo.player.CrackleTrailerPlayerView
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel

/**
 * Base for screens that play the trailer for contentId in playerView. The trailer view model is
 * scoped to this fragment.
 */
abstract class TrailerPlayerFragment<BindingType : ViewDataBinding, Vm : BaseViewModel> : BaseContentFragment<BindingType, Vm>() {

    companion object {
        const val ZERO = 0
    }

    /**
     * Posted by onViewReady. It fetches the trailer of contentId (once it has played through, no
     * more) unless a pause or stop removes it first.
     */
    private val backCallback = Runnable {
        if (!viewModel.isPlaying) viewModel.loadJob = viewModel.viewModelScope.launch { viewModel.fetchPlayableTrailerCoroutine(contentId) }
    }

    abstract val contentId : String
    abstract val playerView : CrackleTrailerPlayerView
    abstract val playbackContract : PlayerContract
    val viewModel by viewModels<TrailerPlayerViewModel>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun onViewReady() {
        super.onViewReady()
        viewModel.trailerId = contentId
        viewModel.playbackParams.observe(viewLifecycleOwner, SwitchCallback(this))
        playerView.setPlaybackContract(playbackListener)

        // Removing before posting leaves at most one pending callback when the view is rebuilt.
        // The fetch then starts once, 1000 ms after the latest onViewReady.
        mainHandler.removeCallbacks(backCallback)
        mainHandler.postDelayed(backCallback, 1000L)
    }

    /** Runs action on the main thread once the view being made is in place. */
    fun runAfterViewReady(action: () -> Unit) {
        mainHandler.post(action)
    }

    override fun onDestroyView() {
        // The player is released while the binding still exists, before the base class clears it.
        playerView.onDestroy()
        super.onDestroyView()
    }

    /**
     * On the first tick the player view is hidden, the trailer is marked loaded and the view is
     * released.
     */
    private val playbackListener = object : PlayerContract.PlayerObserver {
        override fun onTick() {
            playerView.apply {
                visibility = View.INVISIBLE
                viewModel.isPlaying = true
                onDestroy()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mainHandler.removeCallbacks(backCallback)
        // Clearing the params and cancelling the job keep a pending fetch from showing a trailer
        // once the fragment leaves the foreground.
        viewModel.playbackParams.value = null
        viewModel.loadJob?.cancel()
        // onStop repeats this teardown after onPause, so it runs twice when the screen goes to the
        // background. Any exception from the player is swallowed.
        try {
            playerView.apply {
                visibility = View.INVISIBLE
                onStop()
            }
        } catch (e: Exception) {
            // Failures while stopping the player are ignored
        }
    }

    override fun onStop() {
        super.onStop()
        mainHandler.removeCallbacks(backCallback)
        viewModel.playbackParams.value = null
        viewModel.loadJob?.cancel()
        try {
            playerView.apply {
                visibility = View.INVISIBLE
                onStop()
            }
        } catch (e: Exception) {
            // Failures while stopping the player are ignored
        }
    }
}
