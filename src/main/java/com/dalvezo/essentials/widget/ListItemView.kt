/*
 * A single-line list row that inflates the menu item layout into itself and hides that layout's
 * icon. It shows an optional title from an XML attribute, ending in an ellipsis when the text is
 * too long. getTitle returns whatever text the title view currently holds.
 */
package com.dalvezo.essentials.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvalor.androidtv.R
import app.ui.res.LayoutProvider

class ListItemView(
  context: Context,
  attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), LayoutProvider {
  private val titleView: TextView

  /**
   * Uses the same layout as MenuItemView.
   */
  override fun getLayoutRes(): Int = R.layout.view_menu_item

  init {
    // Reads only index 0 of R.styleable.ListItemView as a string resource id. A value of 0 means no
    // title.
    val typedArray: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ListItemView, 0, 0)
    val title: Int = typedArray.getResourceId(0, 0)
    typedArray.recycle()
    // The layout must be inflated before the lookups below, because titleView is only found inside
    // it.
    ViewGroup.inflate(context, getLayoutRes(), this)
    titleView = findViewById(R.id.text)
    val layoutParams = titleView.getLayoutParams()
    // Stretching the title across the row lets the single-line ellipsis cut at the row's width.
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    titleView.setLayoutParams(layoutParams)
    titleView.maxLines = 1
    titleView.ellipsize = TextUtils.TruncateAt.END
    // The icon lookup is nullable, so a layout without that id is tolerated.
    val iconView: View? = findViewById(R.id.icon)
    if (iconView != null) {
      iconView.visibility = View.GONE
    }
    if (title != 0) {
      titleView.setText(title)
      // Without a title, the view keeps whatever visibility the layout gave it.
      titleView.visibility = View.VISIBLE
    }
  }

  fun getTitle(): CharSequence = titleView.text
}
