/*
 * Describes a click on a content tile: the item, its tray and their positions, plus page, section
 * and URL, which defaults to PageUrl.DEFAULT.
 */
package app.tracking

data class ContentClickEvent(
    val name: String?,
    val position: Int,
    val tray: String?,
    val trayPosition: Int,
    val trayType: TrayType,
    val page: Page,
    val section: SectionName,
    val pageUrl: PageUrl = PageUrl.DEFAULT
)
