/*
 * Custom layout that inflates view_pin into itself and shows whatever string setDigit passes in
 * its pin text view.
 */
package com.dalvezo.crackle.ui.settings.pin

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvalor.androidtv.R
import app.ui.res.LayoutProvider

class PinView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), LayoutProvider {
    private val pinText: TextView

    init {
        // Inflation must come first, or findViewById cannot find the pin view.
        inflate(context, getLayoutRes(), this)
        pinText = findViewById(R.id.pin)
    }

    fun setDigit(digit: String) {
        pinText.text = digit
    }

    override fun getLayoutRes() = R.layout.view_pin
}
