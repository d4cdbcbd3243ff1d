/*
 * Describes a menu click; `position` is a MenuName rather than a number.
 */
package app.tracking

data class MenuClickEvent(
    val name: String,
    val position: MenuName,
    val page: Page,
    val section: SectionName,
    val pageUrl: PageUrl = PageUrl.DEFAULT
)
