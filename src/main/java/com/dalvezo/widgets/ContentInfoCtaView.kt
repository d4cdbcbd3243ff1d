/*
 * A horizontal row of call-to-action buttons that sends every button click to one listener and
 * reports focus movement to a FocusListener. onFinishInflate records the IDs of the direct
 * children. While the row is attached, a global focus listener checks the old and new focused
 * views' IDs against that set and classifies the move. bindHistory sets the play button's progress
 * and label from watch history, and focus given to the row is passed on to the play button.
 */
package com.dalvezo.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.dalvezo.domain.model.ContentItemHistory
import com.jalvalor.androidtv.R
import app.common.ViewUtils.setViewVisible
import app.ui.res.LayoutProvider

class ContentInfoCtaView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr),
  LayoutProvider, View.OnClickListener {

  /**
   * This is cleared on detach, so it must be set again after the view is re-attached.
   */
  var contract: FocusListener? = null
  /**
   * The override below stores the listener here instead of on the row. onClick then relays the
   * clicked child, so the listener can tell buttons apart by the view's id.
   */
  private var clickListener: OnClickListener? = null

  private val playLazy = lazy { findViewById<CrackleTimeOutButton>(R.id.play) }
  val playButton by playLazy

  private val watchlistLazy = lazy { findViewById<AppCompatTextView>(R.id.watchlist) }
  private val watchlistButton by watchlistLazy

  private val allEpisodesLazy = lazy { findViewById<AppCompatTextView>(R.id.allEpisodes) }
  private val allEpisodesButton by allEpisodesLazy

  private val likeLazy = lazy { findViewById<View>(R.id.like) }
  private val likeButton by likeLazy

  private val dislikeLazy = lazy { findViewById<View>(R.id.dislike) }
  private val dislikeButton by dislikeLazy

  /**
   * This holds only the IDs of direct children. A focused view nested deeper counts as outside,
   * and children with no id collapse into a single entry.
   */
  private val childIdsLazy = lazy { HashSet<Int>() }
  private val childIdsList by childIdsLazy

  init {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    inflate(context, getLayoutRes(), this)
    playButton.setOnClickListener(this)
    watchlistButton.setOnClickListener(this)
    likeButton.setOnClickListener(this)
    dislikeButton.setOnClickListener(this)
    allEpisodesButton.setOnClickListener(this)
  }

  /**
   * Progress is set before the null check, so a null history resets the bar to 0 but leaves the
   * label as it was.
   */
  fun bindHistory(history: ContentItemHistory?) {
    val progress = history?.currentProgressPercentageInt ?: INITIAL_VALUE
    playButton.setPlayedProgress(progress)
    if (history == null) return

    // Resume takes precedence over watch-again, which takes precedence over watch-now.
    val watchText: String? = if (history?.willBeResumed() == true) {
      context?.getString(R.string.resume_se)
    } else if (history?.isPlayedCompletely() == true) {
      context?.getString(R.string.watch_again_se)
    } else {
      context?.getString(R.string.watch_now)
    }

    // For a series or episode, "{se}" in the label is replaced by the episode text. If
    // seriesEpisodeText is null, the play text is left unchanged. For other content the
    // placeholder is simply removed.
    if (history?.contentItem?.isSeries == true || history?.contentItem?.isEpisode == true) {
      history.contentItem.seriesEpisodeText?.let { episodeText ->
        val watchTextAsCTA = watchText?.replace("{se}", episodeText) ?: ""
        playButton.setText(watchTextAsCTA)
      }
    } else {
      val watchTextAsCTA = watchText?.replace("{se}", "") ?: ""
      playButton.setText(watchTextAsCTA)
    }
  }

  fun focusAllEpisodes() {
    setViewVisible(allEpisodesButton)
    allEpisodesButton.requestFocus()
  }

  /**
   * This is true when focus is on, or inside, either the play button or the all-episodes button.
   */
  fun hasPlayFocus() =
    playButton.hasFocus() || playButton.isFocused || allEpisodesButton.hasFocus() || allEpisodesButton.isFocused

  fun showAllEpisodesButton() {
    setViewVisible(allEpisodesButton)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // This is paired with the removal in onDetachedFromWindow, so the listener is registered only
    // while the view is attached.
    viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)
  }

  override fun onClick(v: View?) {
    clickListener?.onClick(v)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    viewTreeObserver.removeOnGlobalFocusChangeListener(focusChangeListener)
    contract = null
  }

  /**
   * Android calls this only when the view is inflated from XML, which happens after the
   * constructor's own inflate, so the children exist by then. A view built in code never fills the
   * ID set.
   */
  override fun onFinishInflate() {
    super.onFinishInflate()
    val children = childCount
    if (children > 0) {
      var count = 0
      // The post-increment gives indices 0 to children-1; with 3 children, it adds the IDs of
      // children 0, 1 and 2.
      while (count++ < children) {
        childIdsList.add(getChildAt(count - 1).id)
      }
    }
  }

  override fun onFocusChanged(
    gainFocus: Boolean, direction: Int,
    previouslyFocusedRect: Rect?
  ) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    // When the row itself gains focus, focus moves to the play button.
    if (gainFocus) {
      playButton.requestFocus()
    }
  }

  override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
    // The play button is asked first, but the row returns the result of its own request.
    playButton.requestFocus(direction, previouslyFocusedRect)
    return super.requestFocus(direction, previouslyFocusedRect)
  }

  override fun setOnClickListener(l: OnClickListener?) {
    clickListener = l
  }

  override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
    super.setOnFocusChangeListener(l)
  }

  // Reports whether focus moves into, out of, or within this view's children.
  private val focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
    contract?.onFocusAction(
      when {
        // For example, moving focus from play to a view outside the row reports Leaving. A null
        // old focus counts as outside, so a first focus on a child reports Entering.
        childIdsList.contains(oldFocus?.id) && !childIdsList.contains(newFocus?.id) -> FocusChange.Leaving
        !childIdsList.contains(oldFocus?.id) && childIdsList.contains(newFocus?.id) -> FocusChange.Entering
        childIdsList.contains(oldFocus?.id) && childIdsList.contains(newFocus?.id) -> FocusChange.Internal
        else -> FocusChange.External
      }
    )
  }

  interface FocusListener {
    fun onFocusAction(action: FocusChange)
  }

  sealed class FocusChange {
    object Leaving : FocusChange()
    object Entering : FocusChange()
    object External : FocusChange()
    object Internal : FocusChange()
  }

  override fun getLayoutRes() = R.layout.view_content_info_cta

  companion object {
    const val INITIAL_VALUE = 0
  }

}
