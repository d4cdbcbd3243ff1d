/*
 * Compound view that inflates the circle-check-text layout into itself. When the first
 * CheckTextView styleable attribute gives a string resource, it shows that text in the `pin`
 * TextView.
 */
package com.dalvezo.crackle.ui.authentication

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvalor.androidtv.R
import app.ui.res.LayoutProvider

class CheckTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0), LayoutProvider {

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.CheckTextView, 0, 0)

        // Index 0 is the styleable's first attribute; 0 means it was not set, and then `pin` keeps
        // the layout's own text.
        val resources = a.getResourceId(0, 0)
        a.recycle()

        View.inflate(context, getLayoutRes(), this).also {
            val pin: TextView = findViewById(R.id.pin)

            if (resources != 0) pin.setText(resources)
        }
    }

    override fun getLayoutRes() = R.layout.view_signin_circle_check_text
}
