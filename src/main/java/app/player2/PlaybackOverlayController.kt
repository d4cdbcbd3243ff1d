/*
 * Runs the player's controls overlay: it wires click, key and focus listeners onto the buttons and
 * up-next panel, routes remote keys to the input handler and player, and auto-hides the controls.
 * Each interaction goes through attachView, which cancels the old OverlayHideTask via show(),
 * stamps lastInteractionMillis and schedules a new task on the shared Timer. hide() posts its
 * visibility change to the controls view because that task runs off the UI thread.
 */
package app.player2

import android.view.KeyEvent
import android.view.View
import app.databinding.PlayerViewBinding
import app.fragment.error.EventRunnable
import app.player3.PlayerContract
import app.player3.PlaybackControls
import app.player3.PlayerInputHandler
import app.tracking.AnalyticsTracker
import app.ui.listeners.ClickHandler
import com.dalvezo.domain.model.playback.PlaybackParams
import java.util.Timer
import java.util.TimerTask

class PlaybackOverlayController(
    @JvmField val player: PlayerContract,
    @JvmField val transport: PlayerInputHandler,
    @JvmField val binding: PlayerViewBinding,
    @JvmField val contract: PlayerContract.PlayerListener,
    @JvmField val analytics: AnalyticsTracker
) : PlaybackControls {
    private val timer: Timer = Timer()
    /**
     * Set by play, pause and toggle actions and cleared by release(); isControlsVisible() reports
     * this flag, not the view's real visibility.
     */
    @JvmField var overlayPinned = false
    /**
     * OverlayHideTask reads this value from the timer thread and compares it with the 3000 ms
     * idle limit.
     */
    var lastInteractionMillis: Long = 0
    /**
     * The scheduled hide task, or null after show() cancels it.
     */
    private var hideTask: TimerTask? = null

    /**
     * All five buttons share one ClickHandler and one KeyListener built on this controller; only
     * fast-forward and rewind get focus listeners, with indexes 0 and 1.
     */
    init {
        val clicks = ClickHandler(this)
        val keys = KeyListener(this)

        binding.fastForwardButton.setOnKeyListener(keys)
        binding.rewindButton.setOnKeyListener(keys)
        binding.playPauseButton.setOnKeyListener(keys)
        binding.secondaryButton.setOnKeyListener(keys)
        binding.captionsButton.setOnKeyListener(keys)

        binding.fastForwardButton.setOnClickListener(clicks)
        binding.rewindButton.setOnClickListener(clicks)
        binding.playPauseButton.setOnClickListener(clicks)
        binding.secondaryButton.setOnClickListener(clicks)
        binding.captionsButton.setOnClickListener(clicks)

        binding.fastForwardButton.setOnFocusChangeListener(FocusHighlightListener(binding, 0))
        binding.rewindButton.setOnFocusChangeListener(FocusHighlightListener(binding, 1))

        binding.upNextUi.setKeyListeners(keys)
        binding.upNextUi.card.setOnClickListener(clicks)
        binding.upNextUi.homeBtn.setOnClickListener(clicks)
    }

    override fun isControlsVisible(): Boolean =
        overlayPinned


    /**
     * Key-down is handled first: left and right begin a seek, centre toggles playback, and other
     * keys are not consumed. Every other action falls through to the second when.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    attachView(binding.seekBar)
                    transport.onKeyDown(event)
                    return true
                }

                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    togglePlayback()
                    return true
                }

                else -> return false
            }
        }
        when (event.keyCode) {
            // Back or B closes one layer per press, in this order: locked input, up-next panel,
            // visible controls. It returns false only when none applies, leaving back to the host.
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_B -> {
                if (transport.isLocked()) {
                    attachView(null)
                    return true
                }
                if (binding.upNextUi.isShowing) {
                    binding.upNextUi.visibility = View.GONE
                    return true
                }
                if (binding.controlsView.visibility == View.VISIBLE) {
                    hide()
                    return true
                }
                return false
            }

            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                togglePlayback()
                return true
            }

            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                transport.lock()
                return true
            }

            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                transport.showControls()
                attachView(binding.rewindButton)
                return true
            }

            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                transport.unlock()
                attachView(binding.fastForwardButton)
                return true
            }

            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                overlayPinned = true
                transport.lock()
                player.resume()
                attachView(binding.playPauseButton)
                return true
            }

            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                overlayPinned = true
                player.pause()
                attachView(binding.playPauseButton)
                return true
            }

            else -> {
                // Other non-down keys restart the hide timer with no target view and stay
                // unconsumed.
                attachView(null)
                return false
            }
        }
    }

    /**
     * A null playlist item, or null or empty captions, hides the captions button; only non-empty
     * captions show it.
     */
    override fun applyPlaybackParams(params: PlaybackParams) {
        val captions = binding.captionsButton
        val item = params.playlistItem
        val visible = item != null && !item.captions.isNullOrEmpty()
        captions.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * No view changes here: show() only cancels and clears the pending hide task, which attachView
     * and cancelHideTimer rely on.
     */
    override fun show() {
        hideTask?.cancel()
        hideTask = null
    }

    override fun attachView(view: View?) {
        // Before the player is ready, nothing is scheduled and no EventRunnable is posted.
        if (!player.isReady()) return
        // The previous task is cancelled first, so at most one OverlayHideTask is scheduled
        // at a time.
        show()
        lastInteractionMillis = System.currentTimeMillis()
        val progress = OverlayHideTask(this)
        hideTask = progress
        // Zero delay and a 100 ms period: for a call at time T, the first tick with more than 3000
        // ms passed comes at about T + 3100.
        timer.scheduleAtFixedRate(progress, 0, 100)
        binding.rootLayout.post(EventRunnable(this, view))
    }

    override fun release() {
        overlayPinned = false
    }

    override fun cancelHideTimer() = show()

    override fun hide() {
        // While buffering or already hidden, hide() does nothing.
        if (player.isBuffering()) return
        if (binding.controlsView.visibility != View.VISIBLE) return
        binding.controlsView.post { binding.controlsView.visibility = View.GONE }
    }

    /**
     * Pins the overlay and locks input before toggling. Afterwards a paused player keeps the
     * controls up with play/pause as the target, while a playing one hides them.
     */
    fun togglePlayback() {
        overlayPinned = true
        transport.lock()
        player.toggle()
        if (player.isPaused) {
            attachView(binding.playPauseButton)
        } else {
            hide()
        }
    }
}
