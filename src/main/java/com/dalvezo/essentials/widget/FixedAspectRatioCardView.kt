/*
 * A CardView whose width is derived from the height its parent offers, using a width:height ratio
 * read from XML attributes (4:3 by default). Both dimensions are then passed on as exact sizes.
 */
package com.dalvezo.essentials.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import app.ui.res.AttrIds

class FixedAspectRatioCardView : CardView {
  private var aspectHeight = 0

  private var aspectWidth = 0

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    val typedArray: TypedArray = context.obtainStyledAttributes(attrs, AttrIds.colorAttrs)
    // Index 1 holds the width term and index 0 the height term.
    aspectWidth = typedArray.getInt(1, 4)
    aspectHeight = typedArray.getInt(0, 3)
    typedArray.recycle()
  }

  override fun onMeasure(
    widthMeasureSpec: Int,
    heightMeasureSpec: Int
  ) {
    val widthSize = MeasureSpec.getSize(widthMeasureSpec)
    val heightSize = MeasureSpec.getSize(heightMeasureSpec)
    var newWidth = widthSize

    var newHeight = heightSize
    // Only the height drives the result: a height of 300 at 4:3 gives a width of 400, and the
    // offered width is ignored. An aspect height of 0 divides by zero.
    newWidth = newHeight * aspectWidth / aspectHeight
    val width = newWidth
    val height = newHeight
    super.onMeasure(
      MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
    )
  }
}
