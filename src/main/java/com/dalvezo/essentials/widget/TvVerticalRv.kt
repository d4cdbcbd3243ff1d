/*
 * A leanback vertical grid set up like TvHorizontalRv but from the alternate attribute set. Window
 * and item alignment offsets and percentages are applied only when present. Item spacing is always
 * applied and defaults to 0.
 */
package com.dalvezo.essentials.widget

import android.content.Context
import android.util.AttributeSet
import androidx.leanback.widget.VerticalGridView
import app.ui.res.AttrIds

class TvVerticalRv(
  context: Context,
  attrs: AttributeSet?
) : VerticalGridView(context, attrs, 0) {
  init {
    setWindowAlignment(3)
    val typedArray = context.theme.obtainStyledAttributes(attrs, AttrIds.layoutAttrsAlt, 0, 0)

    // Index 3 is the window offset in pixels, 4 the window percent, 0 the item offset, 1 the item
    // percent and 2 the spacing.
    if (typedArray.hasValue(3)) {
      val margin: Int = typedArray.getDimensionPixelOffset(3, 0)
      setWindowAlignmentOffset(margin)
    }
    if (typedArray.hasValue(4)) {
      val offsetPercent: Float = typedArray.getFloat(4, 0.0f).toFloat()
      setWindowAlignmentOffsetPercent(offsetPercent)
    }
    if (typedArray.hasValue(0)) {
      val margin2: Int = typedArray.getDimensionPixelOffset(0, 0)
      setItemAlignmentOffset(margin2)
    }
    if (typedArray.hasValue(1)) {
      val percent2: Float = typedArray.getFloat(1, 0.0f).toFloat()
      setItemAlignmentOffsetPercent(percent2)
    }
    // Read without a hasValue check, so a missing value sets spacing to 0.
    val spacing: Int = typedArray.getDimensionPixelOffset(2, 0)
    setItemSpacing(spacing)

    typedArray.recycle()
  }
}
