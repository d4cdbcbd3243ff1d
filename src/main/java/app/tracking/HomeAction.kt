/*
 * Home-page Featured button clicks as singletons, each passing a fixed name and position to
 * ButtonClickEvent.
 */
package app.tracking

sealed class HomeAction(name: String, position: Int) :
    ButtonClickEvent(name, position, Page.HOME, SectionName.FeaturedSection,
        PageUrl.DEFAULT
    ) {
    object WatchNowAction : HomeAction("Watch Now", 1)
    object MoreInfoAction : HomeAction("More Info", 2)
}
