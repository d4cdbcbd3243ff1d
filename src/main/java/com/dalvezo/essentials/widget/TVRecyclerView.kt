/*
 * A RecyclerView for D-pad navigation that takes over the right and down keys and draws the
 * focused child on top. A key event goes first to an optional interceptor, then to the normal
 * dispatch. If a child holds focus, right and down then move focus to the next view in that
 * direction, or scroll by one child's size when there is none. getChildDrawingOrder swaps the
 * focused child into the last drawing slot.
 */
package com.dalvezo.essentials.widget

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class TVRecyclerView : RecyclerView {
  private var keyInterceptor: KeyInterceptor? = null

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
    setChildrenDrawingOrderEnabled(true)
    // Turning off clipping lets children draw outside their own bounds and over the padding.
    clipChildren = false
    clipToPadding = false
    // Removing the item animator means adapter changes apply without animation.
    itemAnimator = null
  }

  override fun dispatchKeyEvent(event: KeyEvent): Boolean {
    if (keyInterceptor != null) {
      // A true result consumes the event before any other handling.
      if (keyInterceptor!!.intercept(event)) {
        return true
      }
    }
    // The normal dispatch runs first, so right and down are handled here even after the default
    // handling has seen them.
    val onKeyDown = super.dispatchKeyEvent(event)
    val focused = getFocusedChild()
    if (focused == null) {
      return onKeyDown
    }
    // The first child's size sets the scroll step; it stays 0 when the list is empty.
    var offset_X = 0
    var offset_Y = 0
    if (this.childCount > 0) {
      with(getChildAt(0)) {
        offset_Y = this.height
        offset_X = this.width
      }
    }
    // Key-up events for all four arrows are consumed, even though only right and down are handled
    // below.
    if (event.action == KeyEvent.ACTION_UP && (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN || event.keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
      return true
    }
    val keyCode = event.keyCode
    // This branch runs for any action except key-up, including repeated key-downs. Left and up
    // fall through to the default result.
    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
      moveFocus(
        focused,
        Point(offset_X, 0),
        FOCUS_RIGHT
      )
      return true
    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
      moveFocus(focused,
        Point(0, offset_Y),
        FOCUS_DOWN
      )
      return true
    }

    return onKeyDown
  }

  override fun getChildDrawingOrder(childCount: Int, index: Int): Int {
    val drawingChild =
      focusedChild ?: return index
    val childPosition = indexOfChild(drawingChild)
    if (childPosition < 0) {
      return index
    }
    // For example, with 5 children and focus at position 1, slot 4 draws child 1 and slot 1 draws
    // child 4; the others are unchanged.
    if (index == childCount - 1) {
      return childPosition
    }
    return if (index == childPosition) {
      childCount - 1
    } else index
  }

  private fun moveFocus(
    focused: View,
    offset: Point,
    direction: Int
  ): Boolean {
    // Searches only within this view. If nothing is found, it scrolls instead of leaving the list.
    val nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction)
    if (nextFocus != null) {
      nextFocus.requestFocus()
    } else {
      smoothScrollBy(offset.x, offset.y, null)
    }
    // The result is always true and is not used by the caller.
    return true
  }

  fun setOnInterceptListener(keyInterceptor: KeyInterceptor?) {
    this.keyInterceptor = keyInterceptor
  }

  interface KeyInterceptor {
    fun intercept(event: KeyEvent): Boolean
  }
}
