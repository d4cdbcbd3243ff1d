/*
 * A progress bar that becomes visible only after a one-second delay. Any later visibility change
 * cancels a pending show, so loads shorter than a second never show it.
 */
package com.dalvezo.essentials.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

class SlowPokeProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {

  private var pendingShow: Runnable? = null

  override fun setVisibility(visibility: Int) {
    // Cancelling first means the most recent call always wins.
    pendingShow?.let { removeCallbacks(it) }

    if (visibility == View.VISIBLE) {
      pendingShow = Runnable { super.setVisibility(visibility) }
      postDelayed(pendingShow, 1000)
    } else {
      super.setVisibility(visibility)
    }
  }
}
