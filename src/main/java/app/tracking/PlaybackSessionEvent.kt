package app.tracking

/**
 * A search session's events, identified by the session id.
 */
sealed class PlaybackSessionEvent(
    val id: String,
    val page: Page,
    val section: SectionName,
    val analyticsEvent: AnalyticsEvents,
    val pageUrl: PageUrl = PageUrl.DEFAULT
) {
    /** The search page opened from [screen]. */
    class ContentEvent(sessionId: String, screen: Page, source: SectionName) :
        PlaybackSessionEvent(sessionId, screen, source, AnalyticsEvents.SEARCH_INITIATE)

    /** A search for [searchTerm] gave [resultSet] results. */
    class SearchInitiatedEvent(val searchTerm: String, val resultSet: Int, sessionId: String) :
        PlaybackSessionEvent(sessionId, Page.SEARCH, SectionName.SearchSection, AnalyticsEvents.SEARCH_SUBMIT)
}
