package app.trailer

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import app.media.SwitchCallback
import app.player3.Player
import app.ui.listeners.BaseContentFragment
import com.dalvezo.crackle.ui.trailer.TrailerPlayerViewModel
import com.dalvezo.player.CrackleTrailerPlayerView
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
     * Posted by onViewReady. It calls navigateBack on playbackContract unless a pause or stop
     * removes it first.
     */
    private val backCallback = Runnable { playbackContract.navigateBack() }

    abstract val contentId : String
    abstract val playerView : CrackleTrailerPlayerView
    abstract val playbackContract : Player
    val viewModel by viewModels<TrailerPlayerViewModel>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun onViewReady() {
        super.onViewReady()
        viewModel.trailerId = contentId
        viewModel.playbackParams.observe(viewLifecycleOwner, SwitchCallback(this))
        playerView.setPlaybackContract(playbackListener)

        // Removing before posting leaves at most one pending callback when the view is rebuilt.
        // navigateBack then fires once, 1000 ms after the latest onViewReady.
        mainHandler.removeCallbacks(backCallback)
        mainHandler.postDelayed(backCallback, 1000L)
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
    private val playbackListener = object : Player.PlayerObserver {
        override fun onTick() {
            playerView.apply {
                visibility = View.INVISIBLE
                viewModel.isLoaded = true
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
