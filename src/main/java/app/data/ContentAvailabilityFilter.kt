package app.data

import app.content.hero.HeroContentItem
import app.data.repository.ContentFilter
import app.maturity.MaturityLevel
import storage.SessionStore

/**
 * Tells whether an item's rating lies outside the ratings allowed by the configured
 * maturity level. Nothing matches while no rating code is configured.
 */
class ContentAvailabilityFilter(
    private val configHolder: SessionStore,
) : ContentFilter {
    /**
     * True means the item's rating falls outside the allowed set. A blank rating code disables
     * filtering.
     */
    override fun isLocked(item: HeroContentItem): Boolean {
        if (configHolder.getSession().pin.isBlank()) {
            return false
        }

        val maturityLevel = configHolder.getSession().maturityLevel
        // This `when` has no else branch, so adding a MaturityLevel value will not compile
        // until it is handled here.
        return when (maturityLevel) {
            MaturityLevel.KIDS, MaturityLevel.TEEN -> !maturityLevel.ratings.contains(item.rating)
            MaturityLevel.GROWN -> false
        }
    }
}
