package com.dalvezo.crackle.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView

/**
 * FadingImageView
 *
 * An ImageView with a fading right edge and an optional fading bottom edge.
 */
internal class FadingImageView(
        private val c: Context,
        attrs: AttributeSet?
) : AppCompatImageView(c, attrs) {
    /**
     * Value used to determine if the bottom fading edge strength should be fading.
     */
    private var fadeBottom = false
    /**
     * Value used to determine if the right fading edge strength should be fading.
     */
    private var fadeRight = false

    /**
     * Enable the fading edges with a 14dp length and fade the right side.
     */
    init {
        // Both axes are enabled so the framework asks for every edge strength; the flags below
        // decide which edges actually fade.
        setHorizontalFadingEdgeEnabled(true)
        setVerticalFadingEdgeEnabled(true)
        // For example, 14 dp on a 2.0 density screen gives a 28 px fade.
        setEdgeLength(14)
        setFadeRight(true)
    }

    /**
     * Get the bottom fading edge strength.
     * @return Float
     */
    override fun getBottomFadingEdgeStrength(): Float {
        // 1 draws the full fade over the edge length; 0 leaves the edge unfaded.
        return if (fadeBottom) 1f else 0f
    }

    /**
     * Get the right fading edge strength.
     * @return Float
     */
    override fun getRightFadingEdgeStrength(): Float {
        return if (fadeRight) 1f else 0f
    }

    /**
     * Get the left fading edge strength.
     * @return Float
     */
    override fun getLeftFadingEdgeStrength(): Float {
        // The left edge never fades, whatever the flags.
        return 0f
    }

    /**
     * Sets the fading edge length.
     *
     * @param length The edge length in dp.
     */
    fun setEdgeLength(length: Int){
        val r = c.resources
        // toInt truncates, so 14 dp at 1.33 density gives 18.62, stored as 18 px.
        val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                length.toFloat(),
                r.displayMetrics).toInt()
        setFadingEdgeLength(px)
    }

    /**
     * If the image should fade at the bottom.
     *
     * @param fade Boolean true or false.
     */
    fun setFadeBottom(fade: Boolean) {
        // The flag is only stored; a redraw is not requested here.
        fadeBottom = fade
    }
    /**
     * If the image should fade at the right.
     *
     * @param fade Boolean true or false.
     */
    fun setFadeRight(fade: Boolean) {
        fadeRight = fade
    }

    /**
     * Get the top fading edge strength.
     * @return Float
     */
    override fun getTopFadingEdgeStrength(): Float {
        // The top edge never fades, whatever the flags.
        return 0f
    }

    /**
     * If the image has overlapping rendering.
     *
     * @return Boolean true or false.
     */
    override fun hasOverlappingRendering(): Boolean {
        return true
    }

    /**
     * Called when the alpha changes; the view does not apply the alpha itself.
     *
     * @return Boolean false.
     */
    override fun onSetAlpha(alpha: Int): Boolean {
        // Returning false leaves the framework to apply the alpha itself.
        return false
    }

}
