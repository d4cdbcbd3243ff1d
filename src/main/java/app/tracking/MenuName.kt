/*
 * Menu identifiers: three fixed singletons, plus CustomMenu for any other text.
 */
package app.tracking

sealed class MenuName(val name: String) {
    object MoviesMenu : MenuName("Movies Menu")
    object TvShowsMenu : MenuName("TV Shows Menu")
    object SettingsMenu : MenuName("Settings Menu")
    /**
     * Not a data class, so two CustomMenu instances with the same text are not equal.
     */
    class CustomMenu(info: String) : MenuName(info)
}
