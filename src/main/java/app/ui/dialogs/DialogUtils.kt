package app.ui.dialogs

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object DialogUtils {
    /**
     * Paints the dialog's window: the background colour, the splash art over it and the frame
     * colour on top. A pop-up keeps the system's dialog animation; a full screen has none.
     */
    fun applyBackground(
        fragment: Fragment,
        dialog: Dialog,
        @ColorInt background: Int,
        @ColorInt frame: Int,
        @DrawableRes splashRes: Int,
        popUp: Boolean,
    ) {
        val layers = listOfNotNull<Drawable>(
            ColorDrawable(background),
            ContextCompat.getDrawable(fragment.requireContext(), splashRes),
            ColorDrawable(frame),
        )
        dialog.window?.apply {
            setBackgroundDrawable(LayerDrawable(layers.toTypedArray()))
            if (!popUp) setWindowAnimations(0)
        }
    }

    /**
     * True when one of the values is set, e.g. a text or its string resource.
     */
    fun hasAnyValue(values: Array<out Any?>): Boolean = values.any { it != null }
}
