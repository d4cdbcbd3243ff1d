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
    DEVICE_ACTIVATION_CODE_TIMEOUT
}
