/*
 * Shows an on-screen "up next" tray after playback: either a single next-episode card or a list of
 * suggestions in a RecyclerView, with a countdown that picks the card by itself when time runs
 * out. Callers set the adapter and params, fill the tray with applyTrayParams, then call show to
 * start the countdown. The countdownTick runnable reposts itself every 100 ms, updating the
 * countdown text and ring until it clicks the card. The timedOut flag it sets is read later by
 * setContentNavigation to report whether the choice was manual or automatic.
 */
package com.dalvezo.player

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.common.AppUtils.isBackKey
import app.ui.res.themeColor
import app.content.hero.Identifiable
import com.bumptech.glide.Glide
import app.player2.PlayerEventTracker
import app.player2.UpNextFocusListener
import app.tracking.NavigationType
import app.tv.ui.BindingAdapter
import app.ui.listeners.ClickHandler
import com.dalvezo.domain.model.PlaylistItem
import com.dalvezo.domain.model.upnext.UpNextTrayParams
import com.dalvezo.domain.model.upnext.UpNextTrayType
import com.dalvezo.essentials.widget.CircularProgressBar
import com.jalvalor.androidtv.R

class UpNextUi(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0, R.style.Player_UpNext_Root) {

    private val closeBtn by lazy { findViewById<View>(R.id.close) }
    val homeBtn by lazy { findViewById<View>(R.id.home) }
    val card by lazy { findViewById<View>(R.id.card) }
    private val rv by lazy { findViewById<RecyclerView>(R.id.rv) }
    private val groupNextEpisode by lazy { findViewById<Group>(R.id.groupNextEpisode) }
    private val heading by lazy { findViewById<TextView>(R.id.heading) }
    private val image by lazy { findViewById<ImageView>(R.id.image) }
    private val lockIcon by lazy { findViewById<ImageView>(R.id.ic_locked) }
    private val titleTv by lazy { findViewById<TextView>(R.id.title) }
    private val durationTv by lazy { findViewById<TextView>(R.id.duration) }
    private val descriptionTv by lazy { findViewById<TextView>(R.id.description) }
    private val episodeNumerationBadge by lazy { findViewById<TextView>(R.id.episodeNumerationBadge) }

    private val countdownRoot by lazy { findViewById<View>(R.id.countdownRoot) }
    private val countdownText by lazy { findViewById<TextView>(R.id.countdownText) }
    /**
     * The progress and text colours are applied once, when the bar is first accessed.
     */
    private val countdownProgressBar by lazy {
        (findViewById<View>(R.id.countdownProgressBar) as CircularProgressBar).also { circleProgressBar ->
            val themeColor = themeColor(context, R.attr.quaternaryColor)
            circleProgressBar.progressColor = themeColor
            circleProgressBar.textColor = themeColor
        }
    }

    var canBeShown = true
        private set

    /**
     * Read by setContentNavigation, which does nothing while this is null; applyTrayParams does
     * not set it.
     */
    var params: UpNextTrayParams? = null

    /**
     * Only the root's own visibility counts, not whether a parent is visible.
     */
    val isShowing: Boolean
        get() = visibility == VISIBLE

    companion object {
        private const val COUNTDOWN_STEP_INTERVAL = 100L
        private const val DEFAULT_VALUE = 0

        /**
         * Millis left is countdownDuration minus elapsedMillis; the text shows whole seconds
         * rounded down and the ring shows the percentage left. With 5200 total and 100 elapsed:
         * 5100 left, text "5", progress 510000 / 5200 = 98.
         */
        private fun updateCountdown(
            progressBar: UpNextUi,
        ) {
            val countdownMillisLeft = (progressBar.countdownDuration - progressBar.elapsedMillis)
            progressBar.countdownText.text = (countdownMillisLeft / 1000).toString()
            val countdownProgress = (countdownMillisLeft * 100) / progressBar.countdownDuration
            progressBar.countdownProgressBar.setProgress(countdownProgress.toInt())
        }

        /**
         * Does nothing when already visible, so a repeated call does not restart the countdown or
         * post a second tick chain. Resetting elapsedMillis and timedOut here lets a tray shown
         * again start from the full duration.
         */
        @JvmStatic
        fun show(ui: UpNextUi) {
            if (!ui.isShowing) {
                ui.visibility = VISIBLE
                ui.countdownRoot.visibility = VISIBLE
                ui.elapsedMillis = DEFAULT_VALUE.toLong()
                ui.timedOut = false
                ui.postDelayed(ui.countdownTick, COUNTDOWN_STEP_INTERVAL)
            }
        }

        @JvmStatic
        fun applyTrayParams(ui: UpNextUi, upNextTrayParams: UpNextTrayParams) {
            val isEpisode = upNextTrayParams.isNextEpisodeType
            ui.groupNextEpisode.isVisible = isEpisode
            ui.rv.isVisible = !isEpisode
            ui.lockIcon.isVisible = false
            ui.heading.setText(upNextTrayParams.trayTitleRes)
            if (isEpisode) {
                // first() throws NoSuchElementException if suggestions is empty, so a next-episode
                // tray needs at least one suggestion.
                val suggestion = upNextTrayParams.suggestions.first()
                ui.titleTv.text = suggestion.title
                ui.durationTv.text = suggestion.displayableDuration
                ui.descriptionTv.text = suggestion.shortDescription
                ui.episodeNumerationBadge.apply {
                    isVisible = suggestion.isEpisode
                    text = suggestion.episodeNumeration
                }
                ui.lockIcon.isVisible = suggestion.isLocked
                Glide.with(ui.image).load(suggestion.assets.getImage16x9Thumbnail())
                    .into(ui.image)
            } else {
                val suggestions = upNextTrayParams.suggestions
                ui.adapter?.submitList(suggestions)
                // Posted so focus is requested after the RecyclerView has processed the new list.
                ui.rv.post { focusRecycler(ui) }
            }
        }

        @JvmStatic
        fun focusRecycler(ui: UpNextUi) {
            ui.rv.requestFocus()
        }

        @JvmStatic
        fun onTitleFocusChanged(ui: UpNextUi, v: View, hasFocus: Boolean) {
            ui.titleTv.isActivated = hasFocus
        }
    }

    interface Contract {
        fun onDismissed()
    }

    /**
     * Removing the pending tick stops the countdown from running, and later clicking the card,
     * while the view is off screen.
     */
    override fun onDetachedFromWindow() {
        removeCallbacks(countdownTick)
        countdownRoot.isVisible = false
        super.onDetachedFromWindow()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back stops the countdown and hides the tray, and returning true consumes the key so it
        // goes no further.
        if (event != null && event.isBackKey()) {
            removeCallbacks(countdownTick)
            visibility = GONE
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // Advances the countdown each step and selects the card once it runs out
    private val countdownTick: Runnable = object : Runnable {
        // updateCountdown runs before the end check, so the final step shows "0" and an empty
        // ring. With a duration of 5200 the card is clicked on the 52nd tick.
        override fun run() {
            elapsedMillis += COUNTDOWN_STEP_INTERVAL
            updateCountdown(this@UpNextUi)
            if (elapsedMillis >= countdownDuration) {
                timedOut = true
                card.performClick()
            } else {
                handler.postDelayed(this, COUNTDOWN_STEP_INTERVAL)
            }
        }
    }

    private var elapsedMillis = DEFAULT_VALUE.toLong()

    /**
     * True only when the countdown reached its end, which makes setContentNavigation report an
     * automatic selection.
     */
    private var timedOut = false

    // Total countdown length in milliseconds
    internal var countdownDuration = 5200
    private var adapter: BindingAdapter<PlaylistItem, *>? = null

    /**
     * Inflates the layout into this view first, since every lazy view lookup depends on it.
     */
    init {
        ViewGroup.inflate(context, R.layout.view_up_next_ui, this)
        val focusListener = UpNextFocusListener(this, 0)
        // The title text is marked activated while the card holds focus.
        card.setOnFocusChangeListener { v, hasFocus -> onTitleFocusChanged(this, v, hasFocus) }
        closeBtn.setOnClickListener(ClickHandler(this))
        homeBtn.onFocusChangeListener = focusListener
        closeBtn.onFocusChangeListener = focusListener
    }

    var contract: Contract? = null

    /**
     * On becoming visible, focus goes to the card when it is visible, otherwise to this layout
     * when the list is visible.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        when (visibility) {
            VISIBLE -> {
                if (card.isVisible) {
                    card.requestFocus()
                } else if (rv.isVisible) {
                    requestFocus()
                }
            }
        }
    }

    /**
     * The adapter is also kept here so applyTrayParams can submit suggestion lists to it.
     */
    fun setAdapter(adapter: BindingAdapter<PlaylistItem, *>) {
        this.adapter = adapter
        rv.adapter = adapter
    }

    /**
     * The same listener is attached to the close button, home button and card; the list does not
     * get it.
     */
    fun setKeyListeners(listener: View.OnKeyListener) {
        closeBtn.setOnKeyListener(listener)
        homeBtn.setOnKeyListener(listener)
        card.setOnKeyListener(listener)
    }

    /**
     * Non-PlaylistItem items and a null params are ignored. The tray type and whether the
     * countdown ran out select the navigation type; for example, SUGGESTED_SHOWS after a timeout
     * gives AUTO_UP_NEXT_SERIES, and any type other than the two named falls back to the movie
     * values.
     */
    fun setContentNavigation(item: Identifiable) {
        if (item is PlaylistItem) {
            val data = params ?: return
            val manualSelection = !timedOut
            val navigationType = when {
                data.type == UpNextTrayType.NEXT_EPISODE && manualSelection -> NavigationType.MANUAL_UP_NEXT_EPISODE
                data.type == UpNextTrayType.NEXT_EPISODE && !manualSelection -> NavigationType.AUTO_UP_NEXT_EPISODE
                data.type == UpNextTrayType.SUGGESTED_SHOWS && manualSelection -> NavigationType.MANUAL_UP_NEXT_SERIES
                data.type == UpNextTrayType.SUGGESTED_SHOWS && !manualSelection -> NavigationType.AUTO_UP_NEXT_SERIES
                manualSelection -> NavigationType.MANUAL_UP_NEXT_MOVIE
                else -> NavigationType.AUTO_UP_NEXT_MOVIE
            }
            PlayerEventTracker.initSession(navigationType, item)
        }
    }
}
