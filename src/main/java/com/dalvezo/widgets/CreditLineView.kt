/*
 * Shows one horizontal row that pairs a title from a string resource with a free-text credit, and
 * hides the row when the credit is missing.
 */
package com.dalvezo.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.ui.res.LayoutProvider
import com.jalvalor.androidtv.R

class CreditLineView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), LayoutProvider {

    /**
     * Looked up lazily because these children exist only after init inflates the layout into this
     * view.
     */
    private val titleView: TextView by lazy { findViewById(R.id.title) }
    private val creditView: TextView by lazy { findViewById(R.id.credit) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        View.inflate(context, getLayoutRes(), this)
    }

    fun setTitleAndCredit(@StringRes title: Int, credit: String?) {
        // A null or blank credit hides the whole row with GONE, so the row takes up no space.
        visibility = if (credit.isNullOrBlank()) GONE else VISIBLE
        titleView.setText(title)
        creditView.text = credit
    }

    override fun getLayoutRes(): Int {
        return R.layout.view_credit_line
    }
}
