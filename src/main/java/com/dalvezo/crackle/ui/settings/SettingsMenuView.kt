/*
 * Tracks one selected child among this layout's list items. Clicks on ListItemView children mark
 * that child selected, store its id and notify the listener. When focus arrives, it goes back to
 * that item if it can take focus.
 */
package com.dalvezo.crackle.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.children
import com.dalvezo.essentials.widget.FocusableConstraintLayout
import com.dalvezo.essentials.widget.ListItemView

class SettingsMenuView(context: Context, attrs: AttributeSet?) :
    FocusableConstraintLayout(context, attrs, 0), View.OnClickListener {

    // 0 means that no item has been selected yet
    private var selectedItemId: Int = 0

    private var eventListener: EventListener? = null

    override fun onClick(childView: View) {
        // Clearing first leaves at most one direct child selected before the new one is marked,
        // and the listener sees the id only after the view state changes.
        clearSelection()

        selectedItemId = childView.id
        childView.isSelected = true

        eventListener?.onItemSelected(selectedItemId)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only ListItemView children are wired to this listener, so other children never change
        // the selection by click.
        children.filter { it is ListItemView }
            .forEach { it.setOnClickListener(this) }
    }

    override fun getViewToFocus(): View {
        if (selectedItemId != 0) {
            val view = findViewById<View>(selectedItemId)
            // The stored item gets focus only if it is focusable and visible; otherwise, or while
            // the id is still 0, the parent's choice is used.
            if (view?.isFocusable == true && view.visibility == View.VISIBLE) {
                return view
            }
        }
        return super.getViewToFocus()
    }

    fun clearSelection() {
        children.filter { it.isSelected }
            .forEach { it.isSelected = false }
    }

    fun setEventListener(eventListener: EventListener) {
        this.eventListener = eventListener
    }

    fun setSelectedItem(@IdRes itemId: Int) {
        selectedItemId = itemId

        clearSelection()
        // itemId must name a view in this layout. Unlike onClick, this never notifies the event
        // listener.
        findViewById<View>(selectedItemId).isSelected = true
    }

    interface EventListener {
        fun onItemSelected(itemId: Int)
    }
}
