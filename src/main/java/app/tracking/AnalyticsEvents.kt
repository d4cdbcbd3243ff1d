package app.tracking

/**
 * The named analytics events; ordinal + 1 is the id whose name TelemetryLookup.getEventName gives.
 */
enum class AnalyticsEvents {
    BUTTON_CLICK,
    CONTENT_TILE_CLICK,
    MENU_CLICK,
    SORT_CONTENT_VIEW,
    SEARCH_INITIATE,
    SEARCH_SUBMIT,
    PLATFORM_LAUNCH,
    PLATFORM_SUSPEND,
    PLATFORM_CRASH,
    AD_REQUEST,
    PLATFORM_EXIT,
    YML_DETAILS_PAGE_IN_FOCUS,
    YML_DETAILS_PAGE_HOVER_OVER_TILE,
    DEVICE_ACTIVATION_CODE,
    DEVICE_ACTIVATION_CODE_TIMEOUT;

    /** The player's buttons (the overlay's controls by their place in it, the info dialog's close). */
    object RewindClick : ButtonClickEvent("Rewind", 1, Page.PLAYER, PlayerControls)
    object PlayClick : ButtonClickEvent("Play", 2, Page.PLAYER, PlayerControls)
    object PauseClick : ButtonClickEvent("Pause", 2, Page.PLAYER, PlayerControls)
    object ForwardClick : ButtonClickEvent("Forward", 3, Page.PLAYER, PlayerControls)
    object CaptionsClick : ButtonClickEvent("Closed Captions", 4, Page.PLAYER, PlayerControls)
    object InfoClick : ButtonClickEvent("Info", 5, Page.PLAYER, PlayerControls)
    object InfoDismissed : ButtonClickEvent("Close Info", 1, Page.PLAYER, SectionName.CustomSection("Player Info"))
    object PlayerControls : SectionName("Player Controls")
}
