/*
 * An edit text that can never take focus and shows no cursor, yet always reports itself as
 * activated and focused, so it draws with those states.
 */
package com.dalvezo.essentials.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatEditText

class SearchQueryView(
  context: Context,
  attrs: AttributeSet?
) : AppCompatEditText(context, attrs, 0) {
  init {
    isFocusable = false
    isFocusableInTouchMode = false
    gravity = Gravity.CENTER_VERTICAL
    isCursorVisible = false
  }

  override fun isActivated(): Boolean = true

  override fun isFocused(): Boolean = true
}
