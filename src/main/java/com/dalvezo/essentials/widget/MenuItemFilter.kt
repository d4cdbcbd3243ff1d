/*
 * A predicate that matches only MenuItemView instances, used to filter child sequences.
 */
package com.dalvezo.essentials.widget

object MenuItemFilter: (Any?) -> Boolean {
  override fun invoke(item: Any?): Boolean = item is MenuItemView
}
