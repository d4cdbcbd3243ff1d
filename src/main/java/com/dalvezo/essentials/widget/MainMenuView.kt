/*
 * A side menu that tracks one selected item and expands while focus is inside it. After inflation,
 * each direct MenuItemView child gets this view as its click and focus-change listener. A click
 * moves the selection, collapses the menu and reports the clicked id. A focus change is posted 50
 * ms later to setActivated, which tells the listener to expand or collapse. When focus re-enters,
 * getViewToFocus prefers the selected item.
 */
package com.dalvezo.essentials.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import com.jalvalor.androidtv.R

open class MainMenuView(context: Context, attrs: AttributeSet?) :
  FocusableConstraintLayout(context, attrs, 0),
  View.OnFocusChangeListener,
  View.OnClickListener {

  private var listener: EventListener? = null

  /**
   * 0 means nothing is selected; other values are view ids looked up with findViewById.
   */
  var selectedId = 0

  private var logoView: View? = null

  /**
   * Only direct children are cleared, matching how items are wired up in onFinishInflate.
   */
  private fun clearSelection() {
    children
      .filter(SelectedItemFilter)
      .forEach { it.isSelected = false }
  }

  override fun getViewToFocus(): View {
    if (selectedId != 0) {
      val view = findViewById<View?>(selectedId)
      if (view != null && view.isFocusable && view.isVisible) {
        return view
      }
    }
    return super.getViewToFocus()
  }

  override fun onClick(v: View) {
    clearSelection()
    selectedId = v.id
    v.isSelected = true
    // This collapses the menu, and through setActivated the listener is told COLLAPSE after it
    // hears onItemSelected.
    isActivated = false
    listener?.onItemSelected(selectedId)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    children
      .filter(MenuItemFilter)
      .forEach {
        val item = it as MenuItemView
        item.onFocusChangeListener = this
        item.setOnClickListener(this)
      }
    logoView = findViewById(R.id.menu_main_logo)
  }

  override fun onFocusChange(v: View, hasFocus: Boolean) {
    try {
      // Posts run in order, so when focus moves between items the loss on one and the gain on the
      // next both arrive, and the later gain leaves the menu activated.
      this.postDelayed({ setActivated(hasFocus) }, 50L)
    } catch (ex: Exception) {
      isActivated = hasFocus
    }
  }

  override fun setActivated(activated: Boolean) {
    super.setActivated(activated)
    // The listener is notified on every call, even when the state does not change.
    listener?.onExpandChanged(if (activated) ExpandState.EXPAND else ExpandState.COLLAPSE)
    if (isActivated != activated) {
      children.forEach { it.isActivated = activated }
    }
  }

  fun setEventListener(listener: EventListener) {
    this.listener = listener
  }

  fun setSelectedItem(id: Int) {
    selectedId = id
    clearSelection()
    // The id must exist in this layout, since the lookup result is used as non-null.
    findViewById<View>(id).isSelected = true
  }

  enum class ExpandState {
    EXPAND,
    COLLAPSE;
  }

  interface EventListener {
    fun onItemSelected(id: Int)
    fun onExpandChanged(state: ExpandState)
  }
}
