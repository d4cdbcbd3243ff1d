package app.maturity

import cc.c_2

object RatingLists {
    val kidsRatings=c_2.e(arrayOf("TV-Y", "TV-G", "G"))
    /**
     * teenRatings is every kids rating followed by these extra ratings.
     */
    val teenRatings=kidsRatings+c_2.e(arrayOf(
        "PG-13", "TV-14", "TV-PG", "PG",
        "TV-Y7", "TV-Y7 FV", "TV-Y7-FV", "TV-Y7FV"
    ))
}
