/*
 * Section titles for analytics events: fixed singletons for known sections, plus CustomSection for
 * any other title.
 */
package app.tracking

sealed class SectionName(val title: String) {
    object FeaturedSection : SectionName("Featured")
    object PinChangeSection : SectionName("Pin Change")
    object SortModalOptionsSection : SectionName("Sort Modal Options")
    object AllEpisodesSection : SectionName("All Episodes")
    object HomeSection : SectionName("Home")
    object ActivationSection : SectionName("Activation")
    object AllMoviesSection : SectionName("All Movies")
    object AllTvShowsSection : SectionName("All TV Shows")
    object SettingsSection : SectionName("Settings")
    object SearchSection : SectionName("Search")
    /**
     * Each call builds a new instance, and because this is not a data class, two sections with
     * equal titles do not compare equal.
     */
    class CustomSection(customTitle: String) : SectionName(customTitle)
}
