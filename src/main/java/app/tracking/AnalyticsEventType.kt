/*
 * Maps each tracked player, ad, session and up-next event to the label string it is reported
 * under. Other code reaches a constant by name and reads `label`, so changing a label changes what
 * is reported without any compile error.
 */
package app.tracking

enum class AnalyticsEventType(val label: String) {
    MEDIA_PLAYER_CONTENT_START("Content Start"),
    MEDIA_SESSION_START("Media Session Start"),
    MEDIA_SESSION_END("Media Session End"),
    MEDIA_PLAYER_CONTENT_END("Content End"),
    MEDIA_PLAYER_PLAY("Play"),
    MEDIA_PLAYER_PAUSE("Pause"),
    /**
     * PlayerErrorEvent always sets this type itself, so error events cannot carry any other type.
     */
    MEDIA_PLAYER_ERROR("Player Error"),
    MEDIA_PLAYER_SEEK_START("Seek Start"),
    MEDIA_PLAYER_SEEK_END("Seek End"),
    MEDIA_PLAYER_MUTE("Mute"),
    MEDIA_PLAYER_AD_BREAK_START("Ad Break Start"),
    MEDIA_PLAYER_AD_BREAK_END("Ad Break End"),
    MEDIA_PLAYER_AD_START("Ad Start"),
    MEDIA_PLAYER_AD_END("Ad End"),
    MEDIA_PLAYER_AD_ERROR("Ad Error"),
    MEDIA_PLAYER_AD_SKIP("Ad Skip"),
    MEDIA_PLAYER_PROGRESS("% Progress Marker"),
    /**
     * The up-next load and hover types are fixed inside PlayerAnalyticsEvent's UpNextLoadEvent and
     * UpNextHoverEvent.
     */
    MEDIA_PLAYER_UPNEXT_LOAD_EVENT("UpNextView_LoadEvent"),
    MEDIA_PLAYER_UPNEXT_HOVER_EVENT("UpNextView_HoverEvent")
}
