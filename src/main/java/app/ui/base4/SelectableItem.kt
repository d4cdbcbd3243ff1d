package app.ui.base4

/** A search suggestion in the suggestion list; the one the user picked is selected. */
data class SelectableItem(val title: String, val isSelected: Boolean)
