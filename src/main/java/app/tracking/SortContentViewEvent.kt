package app.tracking

import app.common2.SortOrder

/**
 * A sort order chosen for a genre's content.
 */
class SortContentViewEvent(
    val item: SortOrder,
    val group: String,
    val page: Page = Page.MOVIES,
    val section: SectionName = SectionName.SortModalOptionsSection,
    val pageUrl: PageUrl = PageUrl.DEFAULT
)
