package app.tracking

import com.dalvezo.domain.model.PlaylistItem

/**
 * A content item shown or hovered on a details page.
 */
sealed class DetailsPageEvent(
    val playlistItem: PlaylistItem,
    val page: Page,
    val section: SectionName,
    val analyticsEvent: AnalyticsEvents,
    val pageUrl: PageUrl = PageUrl.DEFAULT
) {
    class Basic(data: PlaylistItem, screen: Page, section: SectionName) :
        DetailsPageEvent(data, screen, section, AnalyticsEvents.YML_DETAILS_PAGE_IN_FOCUS)

    class PreviewEnded(data: PlaylistItem, screen: Page, section: SectionName) :
        DetailsPageEvent(data, screen, section, AnalyticsEvents.YML_DETAILS_PAGE_IN_FOCUS)

    /**
     * A "you may also like" tile ([data], at [ymlIndex]) hovered on the details page of [playlistItem].
     */
    class YmlDetailsEvent(data: PlaylistItem, ymlIndex: Int, playlistItem: PlaylistItem, screen: Page, section: SectionName) :
        DetailsPageEvent(data, screen, section, AnalyticsEvents.YML_DETAILS_PAGE_HOVER_OVER_TILE) {
        val detailsPageItem = playlistItem
        val position = ymlIndex
    }
}
