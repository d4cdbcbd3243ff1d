/*
 * Ties each maturity level to its allowed ratings; GROWN has an empty list.
 */
package app.maturity

enum class MaturityLevel(val ratings: List<String>) {
    KIDS(RatingLists.kidsRatings),
    TEEN(RatingLists.teenRatings),
    GROWN(emptyList())
}
