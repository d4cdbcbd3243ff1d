/*
 * Draws a progress ring whose arc animates toward a new value each time setProgress is called.
 * setProgress runs a short ValueAnimator from the current sweepAngle to the target angle. Each
 * animation frame stores the new angle and invalidates, so onDraw redraws the arc clockwise from
 * the top. Stroke width, color and cap are all read again on every draw, and the two color setters
 * trigger a redraw themselves.
 */
package com.dalvezo.essentials.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.graphics.Color
import com.jalvalor.androidtv.R

class CircularProgressBar : View {
  private var viewWidth = 0

  private var viewHeight = 0

  /**
   * Return the current sweep angle in degrees.
   *
   * @return the sweep angle.
   */
  var sweepAngle = 0f
    private set

  private val colorWhite by lazy { Color.WHITE }

  /**
   * Starts from a dimension resource read at construction; setProgressWidth replaces it later.
   */
  private var strokeWidth = resources.getDimensionPixelSize(R.dimen.circular_progress_bar_stroke_width)

  /**
   * Canvas angles put 0 degrees at three o'clock, so -90 starts the arc at the top.
   */
  private val startAngle = -90f

  private val fullSweep = 360f

  private val animationDuration = 100

  private val maxProgress = 100

  /**
   * Sets the progress color in RGB.
   */
  var progressColor = colorWhite
    set(value) {
      field = value
      invalidate()
    }

  /**
   * Sets the text color in RGB.
   */
  var textColor = colorWhite
    set(value) {
      field = value
      invalidate()
    }

  var roundCap = true

  private val paint by lazy { Paint() }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    viewWidth = width

    viewHeight = height
    // The smaller side is used so the arc stays circular; it is anchored at the top-left, not
    // centred.
    val size = minOf(viewWidth, viewHeight)

    // The stroke is centred on the arc path, so the rectangle is inset by half the stroke to keep
    // it inside the view. For example, a stroke of 8 px in a 100 px view gives the rectangle (4,
    // 4, 96, 96).
    val width = (strokeWidth / 2.0).toFloat()

    val end = size - width
    val arcRect = RectF(width, width, end, end)

    paint.color = progressColor
    paint.strokeWidth = strokeWidth.toFloat()
    paint.isAntiAlias = true
    paint.strokeCap = if (roundCap) Paint.Cap.ROUND else Paint.Cap.BUTT
    paint.style = Paint.Style.STROKE

    // Passing false for useCenter draws only the stroked arc, with no wedge back to the centre.
    canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint)
  }

  fun setProgress(progress: Int) {
    // Each progress unit maps to 3.6 degrees, so 50 gives 180. Values are not clamped, so 150
    // gives 540 degrees.
    val valueAnimator = ValueAnimator.ofFloat(sweepAngle, (fullSweep / maxProgress) * progress)
    val decelerateInterpolator = DecelerateInterpolator()
    valueAnimator.interpolator = decelerateInterpolator
    valueAnimator.duration = animationDuration.toLong()
    valueAnimator.addUpdateListener { animation ->
      sweepAngle = animation.animatedValue as Float
      invalidate()
    }
    valueAnimator.start()
  }

  /**
   * Takes effect on the next draw, including frames of a running animation.
   */
  fun setProgressWidth(width: Int) {
    this.strokeWidth = width
    invalidate()
  }
}
