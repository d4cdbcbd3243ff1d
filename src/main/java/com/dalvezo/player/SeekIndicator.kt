/*
 * Shows a seek-speed badge. A null mode, or a mode with no direction, hides the view. Otherwise
 * the mode's label goes into the rewind or fast-forward text, depending on the mode, and the
 * mode's icon is set.
 */
package com.dalvezo.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.jalvalor.androidtv.R
import app.player3.SeekDirection
import app.player3.SeekMode

class SeekIndicator(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs, 0, R.style.Player_SeekIndicator_Root) {

    private val textRewind by lazy { findViewById<TextView>(R.id.seekIndicatorTextRewind) }
    private val textFastForward by lazy { findViewById<TextView>(R.id.seekIndicatorTextFastForward) }

    private val icon by lazy { findViewById<ImageView>(R.id.seekIndicatorIcon) }

    init {
        inflate(context, R.layout.view_seek_indicator, this)
    }

    fun setSeekMode(seekMode: SeekMode?) {
        if (seekMode == null) {
            this.visibility = View.GONE
        } else {
            this.visibility = if (seekMode.direction == SeekDirection.NONE) View.GONE else View.VISIBLE

            // Only the x2 and x3 modes show a text label, and other directional modes show just
            // the icon. Both texts still receive the label either way.
            textRewind.isVisible = seekMode == SeekMode.REWIND_X2 || seekMode == SeekMode.REWIND_X3
            textRewind.text = seekMode.label

            textFastForward.isVisible = seekMode == SeekMode.FAST_FORWARD_X2 || seekMode == SeekMode.FAST_FORWARD_X3
            textFastForward.text = seekMode.label

            // A null iconRes becomes resource 0, which leaves the ImageView with no image.
            icon.setImageResource(seekMode.iconRes ?: 0)
        }
    }
}
