/*
 * Lists the allowed ratings; the teen list begins with every kids rating.
 */
package app.maturity

object RatingLists {
    val kidsRatings=listOf(*arrayOf("TV-Y", "TV-G", "G"))
    val teenRatings=kidsRatings+listOf(*arrayOf(
        "PG-13", "TV-14", "TV-PG", "PG",
        "TV-Y7", "TV-Y7 FV", "TV-Y7-FV", "TV-Y7FV"
    ))
}
