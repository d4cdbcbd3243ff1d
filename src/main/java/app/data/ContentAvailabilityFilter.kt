package app.data

import app.config.AppConfigHolder
import app.content.hero.HeroContentItem
import app.data.repository.ContentFilter
import app.rating.RatingMaturityLevel

/**
 * Tells whether an item's rating lies outside the ratings allowed by the configured
 * maturity level. Nothing matches while no rating code is configured.
 */
class ContentAvailabilityFilter(
    private val configHolder: AppConfigHolder,
) : ContentFilter {
    /**
     * True means the item's rating falls outside the allowed set. A blank rating code disables
     * filtering.
     */
    override fun matchesFilter(item: HeroContentItem): Boolean {
        if (configHolder.config.ratingCode.isBlank()) {
            return false
        }

        val maturityLevel = configHolder.config.maturityLevel()
        // This `when` has no else branch, so adding a RatingMaturityLevel value will not compile
        // until it is handled here.
        return when (maturityLevel) {
            RatingMaturityLevel.High, RatingMaturityLevel.Medium -> !maturityLevel.ratings.contains(item.rating)
            RatingMaturityLevel.All -> false
        }
    }
}
