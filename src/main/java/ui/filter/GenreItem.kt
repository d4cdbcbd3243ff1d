/*
 * Pairs a category with whether it is currently selected.
 */
package ui.filter

import com.dalvezo.domain.model.Category

data class GenreItem(
    val category: Category,
    val selected: Boolean,
)
