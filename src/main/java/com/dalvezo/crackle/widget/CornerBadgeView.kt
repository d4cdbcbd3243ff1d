/*
 * Builds a ConstraintLayout with a fixed default style and fills it with a fixed child layout on
 * construction.
 */
package com.dalvezo.crackle.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvalor.androidtv.R

class CornerBadgeView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(
    context,
    attrs,
    0,
    R.style.Locked_Container
) {

    init {
        // Passing this as root attaches the inflated views directly as children of this badge.
        inflate(context,R.layout.icon_layout, this)
    }
}
