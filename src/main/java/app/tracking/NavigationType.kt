/*
 * Each `value` string is shared by an automatic and a manual constant, so only `value` together
 * with `manual` identifies a constant. GENERAL has no automatic counterpart.
 */
package app.tracking

enum class NavigationType(val value: String, val manual: Boolean) {
    MANUAL_HERO("hero", true),
    AUTO_HERO("hero", false),
    AUTO_UP_NEXT_MOVIE("up-next-movie", false),
    MANUAL_UP_NEXT_MOVIE("up-next-movie", true),
    AUTO_UP_NEXT_SERIES("up-next-series", false),
    MANUAL_UP_NEXT_SERIES("up-next-series", true),
    AUTO_UP_NEXT_EPISODE("up-next-episode", false),
    MANUAL_UP_NEXT_EPISODE("up-next-episode", true),
    GENERAL("general-navigation", true)
}
