/*
 * A ConstraintLayout that acts as a single focus target from outside and passes focus on to one
 * chosen child. While nothing inside has focus, it offers only itself to focus search. Once focus
 * is inside, its children take part normally. Every focus request is redirected to getViewToFocus,
 * which subclasses can override.
 */
package com.dalvezo.essentials.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible

open class FocusableConstraintLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
  override fun addFocusables(
    views: ArrayList<View?>,
    direction: Int,
    focusableMode: Int
  ) {
    if (!hasFocus()) {
      views.add(this)
    } else {
      super.addFocusables(views, direction, focusableMode)
    }
  }

  /**
   * The direction and previous rectangle are ignored; the chosen child decides the outcome.
   */
  override fun requestFocus(
    direction: Int,
    previouslyFocusedRect: Rect?
  ): Boolean = getViewToFocus().requestFocus()

  /**
   * Picks the first visible, focusable child. If there is none, it falls back to child 0 even when
   * that child is hidden or not focusable.
   */
  open fun getViewToFocus(): View =
    this.children.firstOrNull { it.isVisible && it.isFocusable } ?: this.getChildAt(0)

  init {
    // The layout is offered focus before its descendants, which is what lets it act as the entry
    // point.
    setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
    isFocusable = true
    isFocusableInTouchMode = true
  }
}
