package app.tracking

import app.common2.SortOrder

/**
 * A sort option picked in the sort dialog: reported under the order's sort name, at its place in
 * the dialog's list, in the sort modal's section.
 */
sealed class SortAction(sortOrder: SortOrder) :
    ButtonClickEvent(SortOptions.sortContentTypes[sortOrder.ordinal], sortOrder.ordinal + 1, Page.MOVIES,
        SectionName.SortModalOptionsSection, PageUrl.DEFAULT
    ) {
    object Latest : SortAction(SortOrder.LATEST)
    object MostPopular : SortAction(SortOrder.MOST_POPULAR)
    object Ascending : SortAction(SortOrder.ASCENDING)
    object Descending : SortAction(SortOrder.DESCENDING)
}
