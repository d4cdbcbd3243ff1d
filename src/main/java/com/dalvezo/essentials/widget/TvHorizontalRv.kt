/*
 * A leanback horizontal grid configured from XML attributes. Window and item alignment offsets and
 * percentages are applied only when present. Item spacing is always applied and defaults to 0.
 */
package com.dalvezo.essentials.widget

import android.content.Context
import android.util.AttributeSet
import androidx.leanback.widget.HorizontalGridView
import app.ui.res.AttrIds

open class TvHorizontalRv(
  context: Context,
  attrs: AttributeSet?
) : HorizontalGridView(context, attrs, 0) {
  init {
    setWindowAlignment(3)
    var typedArray = context.theme.obtainStyledAttributes(attrs, AttrIds.layoutAttrs, 0, 0)

    // Index 3 is the window offset in pixels, 4 the window percent, 0 the item offset, 1 the item
    // percent and 2 the spacing.
    if (typedArray.hasValue(3)) {
      val margin = typedArray.getDimensionPixelOffset(3, 0)
      setWindowAlignmentOffset(margin)
    }
    if (typedArray.hasValue(4)) {
      val offsetPercent = typedArray.getFloat(4, 0.0f).toFloat()
      setWindowAlignmentOffsetPercent(offsetPercent)
    }
    if (typedArray.hasValue(0)) {
      val margin2 = typedArray.getDimensionPixelOffset(0, 0)
      setItemAlignmentOffset(margin2)
    }
    if (typedArray.hasValue(1)) {
      val percent2 = typedArray.getFloat(1, 0.0f).toFloat()
      setItemAlignmentOffsetPercent(percent2)
    }
    // Read without a hasValue check, so a missing value sets spacing to 0.
    val spacing: Int = typedArray.getDimensionPixelOffset(2, 0)

    setItemSpacing(spacing)
    typedArray.recycle()
  }
}
