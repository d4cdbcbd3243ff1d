/*
 * Holds the same item and tray fields as ContentClickEvent, without page, section or URL.
 */
package app.tracking

data class ContentData(
    val name: String?,
    val position: Int,
    val tray: String?,
    val trayPosition: Int,
    val trayType: TrayType
)
