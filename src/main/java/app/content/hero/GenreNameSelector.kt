/*
 * Singleton function that maps a Genre to its name for display.
 */
package app.content.hero

object GenreNameSelector : (Genre) -> String {
    override fun invoke(it: Genre): String {
        return it.name
    }
}
