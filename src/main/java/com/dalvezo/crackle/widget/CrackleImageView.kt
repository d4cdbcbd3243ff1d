package com.dalvezo.crackle.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvalor.androidtv.R
import helpers.CrackleImageHelper
import app.ui.res.LayoutProvider

/**
 * CrackleImageView
 *
 * An image view with a text that can show an error message.
 */
class CrackleImageView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), LayoutProvider {

    /**
     * Our errorTextView
     */
    val textView: TextView

    /**
     * Our errorImageView
     */
    val imageView: ImageView

    /**
     * The initial scale type of the image view
     */
    val scaleType: ImageView.ScaleType

    /**
     * The property imageHelper of CrackleImageView
     */
    val imageHelper: CrackleImageHelper

    /**
     * The layout inflated by this view.
     */
    override fun getLayoutRes(): Int = R.layout.view_image_text

    /**
     * Sets the error text when the image fails to load.
     *
     * @param text The text to display.
     */
    fun setErrorText(text: String?){
        textView.text = text
    }

    /**
     * These vals are assigned here, so inflation must precede the lookups that read from the
     * inflated layout.
     */
    init {
        inflate(context, getLayoutRes(), this)
        textView = findViewById(R.id.text)
        imageView = findViewById(R.id.image)
        // Keeps the scale type set by the layout, read before the helper is created.
        scaleType = imageView.scaleType
        // The helper is created last, after textView and imageView have been assigned.
        imageHelper = CrackleImageHelper(this)
    }
}
