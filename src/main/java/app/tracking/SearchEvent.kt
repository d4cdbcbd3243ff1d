package app.tracking

/**
 * A search session's events, identified by the session id.
 */
sealed class SearchEvent(
    val id: String,
    val page: Page,
    val section: SectionName,
    val analyticsEvent: AnalyticsEvents,
    val pageUrl: PageUrl = PageUrl.DEFAULT
) {
    /** The search page opened from [screen]. */
    class SearchInitiateEvent(sessionId: String, screen: Page, source: SectionName) :
        SearchEvent(sessionId, screen, source, AnalyticsEvents.SEARCH_INITIATE)

    /** A search for [searchTerm] gave [resultSet] results. */
    class SearchSubmitEvent(val searchTerm: String, val resultSet: Int, sessionId: String) :
        SearchEvent(sessionId, Page.SEARCH, SectionName.SearchSection, AnalyticsEvents.SEARCH_SUBMIT)
}
