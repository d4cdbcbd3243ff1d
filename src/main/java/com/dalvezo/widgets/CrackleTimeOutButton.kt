/*
 * Shows a play button that can count down five seconds and then click itself, next to a
 * watched-progress bar and a label. startCountdown runs a CountDownTimer whose ticks fill the
 * timeout ring and show a digit. When the timer finishes, it sets autoClicked before performClick.
 * Losing focus cancels the timer and brings back the icon. Each focus change recolours the
 * progress views from the theme.
 */
package com.dalvezo.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ViewUtils
import com.jalvalor.androidtv.R
import databinding.TimeoutBinding
import app.ui.res.themeColor

class CrackleTimeOutButton(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context, attrs, 0) {

  /**
   * Inflated with no parent and then attached as a child in init; its first use in init triggers
   * the inflation.
   */
  private val binding: TimeoutBinding by lazy { TimeoutBinding.inflate(LayoutInflater.from(context)) }
  private var countdown: CountDownTimer? = null
  /**
   * True only after a countdown has run to its end; each new countdown resets it to false.
   */
  var autoClicked = false
    private set

  init {
    ViewUtils.setViewGone(binding.timeoutRl)
    addView(binding.root)
    updateColors()
  }

  fun updateColors() {
    // A focused button uses baseColor and an unfocused one uses tertiaryColor, so this runs again
    // on every focus change.
    val progressColor = themeColor(context, if (hasFocus()) R.attr.baseColor else R.attr.tertiaryColor)
    binding.timeoutView.progressColor = progressColor
    binding.timeoutView.textColor = progressColor
    binding.playedProgressBr.progressTintList = ColorStateList.valueOf(progressColor)
  }

  fun showWatchNowIcon() {
    binding.playIv.setImageResource(R.drawable.ic_watch_now)
  }

  fun showLockIcon() {
    binding.playIv.setImageResource(R.drawable.ic_lock)
  }

  fun startCountdown() {
    // Cancelling the earlier timer first keeps two countdowns from ticking, and from clicking, at
    // the same time.
    countdown?.cancel()
    autoClicked = false;
    val timeoutMillis = 500L * 10;
    ViewUtils.setViewInvisible(binding.playedProgressBr)
    countdown = object : CountDownTimer(timeoutMillis, 100) {
      override fun onTick(millisUntilFinished: Long) {
        // The remaining share as a percent: with 3500 ms left, 3500 / 5000 * 100 = 70.
        val progress = millisUntilFinished / timeoutMillis.toFloat() * 100
        setTimeoutProgress(progress.toInt())
        ViewUtils.setViewGone(binding.playIv)
        ViewUtils.setViewVisible(binding.timeoutRl)
        // Each 20-percent band maps to one digit: 70 / 20 gives 3, plus 1 shows 4. The first ticks
        // show 5 and the last ones show 1.
        binding.countdownText.text = (progress / 20).toInt()
            .plus(1)
            .toString()
      }

      override fun onFinish() {
        // Set before performClick so that a click listener can tell an automatic click from a
        // user's click.
        autoClicked = true
        performClick()
        ViewUtils.setViewGone(binding.timeoutRl)
        ViewUtils.setViewVisible(binding.playIv)
        // The bar was hidden when the countdown started and comes back only if it holds progress.
        if (binding.playedProgressBr.progress > 0) {
          ViewUtils.setViewVisible(binding.playedProgressBr)
        }
      }
    }
    countdown?.start()
  }

  override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    // Gaining focus does not restart the countdown; only losing focus stops it.
    if (!gainFocus) {
      countdown?.cancel()
      ViewUtils.setViewGone(binding.timeoutRl)
      ViewUtils.setViewVisible(binding.playIv)
    }
    updateColors()
  }

  /**
   * @param progress remaining time in percent
   */
  fun setTimeoutProgress(progress: Int) {
    binding.timeoutView.setProgress(progress)
  }


  fun setPlayedProgress(progress: Int) {
    binding.playedProgressBr.apply {
      if (progress > 0) ViewUtils.setViewVisible(this) else ViewUtils.setViewInvisible(this)
      this.progress = progress
    }
  }

  fun setText(text: String) {
    binding.watchNow.text = text
  }

  /**
   * The {se} placeholder in the resource string is replaced with text. A null text shows the
   * resource as it is, placeholder included.
   */
  fun setButtonText(@StringRes stringRes: Int, text: String?) {
    if (text != null) {
      val string = context.getString(stringRes)
      binding.watchNow.text = string.replace("{se}", text)
    } else {
      binding.watchNow.text = context.getString(stringRes)
    }
  }
    fun getButtonText() : CharSequence {
      return binding.watchNow.text
    }

  fun setProgressBarVisible(visible: Boolean) {
    if (visible) {
      ViewUtils.setViewVisible(binding.playedProgressBr)
    } else {
      ViewUtils.setViewGone(binding.playedProgressBr)
    }
  }

  fun getProgressBarProgress(): Int {
    return binding.playedProgressBr.progress
  }

  fun getProgressBarVisibility(): Boolean {
    return binding.playedProgressBr.visibility == View.VISIBLE
  }

  fun setProgressBarProgress(progress: Int) {
    binding.playedProgressBr.progress = progress
  }
}
