/*
 * Lists four ordering choices: latest, most popular, ascending and descending.
 */
package app.common2

enum class SortOrder {
    LATEST,
    MOST_POPULAR,
    ASCENDING,
    DESCENDING
}
