package com.dalvezo.essentials.widget

import android.view.View

/**
 * A predicate that matches views whose selected state is set; MainMenuView uses it to clear
 * selection.
 */
object SelectedItemFilter: (View) -> Boolean  {
  override fun invoke(view: View): Boolean = view.isSelected
}
