package app.tracking

/**
 * The kind of row or grid a content tile was in; value is the reported tray type.
 */
enum class TrayType(val value: String) {
    NONE("none"),
    STANDARD("standard"),
    GRID("grid"),
    DETAILS("details")
}
