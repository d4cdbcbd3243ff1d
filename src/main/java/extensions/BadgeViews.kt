/*
 * Fills the layout with one badge per label, each followed by a 4 dp spacer: a label equal to
 * "Crackle Original", ignoring case, shows the brand badge, and any other label shows as text in
 * the Badge style.
 */
package extensions

import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import app.common.AppUtils.dpToPx
import com.dalvezo.widgets.BrandBadgeView
import com.jalvalor.androidtv.R

// Moved here from app.common.ViewHelper: its caller (ContentInfoHeaderView) imports it from here.
fun LinearLayout.addBadgeViews(labels: List<String>?) {
    // Clearing first makes each call replace the badges rather than add to them, so null labels
    // leave the layout empty.
    removeAllViews()

    labels?.forEach { label ->
        val view: View = if (label.equals("Crackle Original", true)) {
            BrandBadgeView(context, null).also {
                it.showOriginalBadge()
            }
        } else {
            TextView(context, null, 0, R.style.Badge).also {
                it.text = label
            }
        }

        addView(view)

        // A spacer follows the last badge too.
        val space = Space(context)
        space.minimumWidth = space.context.dpToPx(4)
        addView(space)
    }
}
