package app.tracking

import com.dalvezo.domain.model.CodeType
import com.dalvezo.domain.model.user.User

/**
 * Implementations must also handle every EventSink callback, since this interface extends it.
 */
interface AnalyticsTracker : EventSink {
    fun trackSuspend(page: Page)
    fun trackCodeTimeout(code: String, deviceId: String, page: Page)

    fun trackContentClick(event: ContentClickEvent)
    fun trackScreenAction(action: ButtonClickEvent)
    fun trackDetailsPageEvent(event: DetailsPageEvent)
    fun trackAppStart()

    /**
     * Crashes pass only the page and the content in view, if any; section and URL are not given.
     */
    fun trackCrash(page: Page, data: ContentData?)

    fun trackSortContentView(data: SortContentViewEvent)
    fun trackCodeEntry(code: String, codeType: CodeType, deviceId: String, page: Page)

    fun trackMenuClick(event: MenuClickEvent)
    fun trackSearchEvent(event: SearchEvent)
    fun trackPageExit(page: Page)

    fun identifyUser(user: User)
    fun trackLaunch()
    fun logOutUser()
}
