/*
 * A menu entry that inflates the shared menu item layout and fills its icon and label from XML
 * attributes. It shows the label only while activated, so a collapsed menu shows icons alone.
 */
package com.dalvezo.essentials.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.jalvalor.androidtv.R
import app.ui.res.AttrIds
import app.ui.res.LayoutProvider

class MenuItemView(
  context: Context,
  attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), LayoutProvider {

  private val labelView: TextView

  override fun getLayoutRes(): Int = R.layout.view_menu_item

  init {
    // Index 0 of R.styleable.MenuItemView is the icon and index 1 the title, both resource ids. A value
    // of 0 leaves the layout's default.
    val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.MenuItemView, 0, 0)

    val icon = typedArray.getResourceId(0, 0)

    val title = typedArray.getResourceId(1, 0)
    typedArray.recycle()

    // Must run before the lookups, which search the newly inflated children.
    inflate(context, getLayoutRes(), this)
    val iconView = findViewById<ImageView>(R.id.icon)
    labelView = findViewById(R.id.text)
    icon.takeIf { it != 0 }?.let { iconView.setImageResource(it) }

    title.takeIf { it != 0 }?.let { labelView.setText(it) }
  }

  override fun setActivated(activated: Boolean) {
    super.setActivated(activated)
    // Hiding the label sets it to GONE, so it takes up no space in the collapsed state.
    labelView.isVisible = activated
  }
}
