package app.data

import app.config.AppConfigHolder
import app.data.repository.RatingRestrictionChecker
import com.dalvezo.domain.model.RatingRestriction

class RatingRestrictionFilter(
    private val ratingContext: AppConfigHolder,
) : RatingRestrictionChecker {

    override fun isAllowed(contentRatingsList: List<RatingRestriction>): Boolean {
        // A blank rating code denies everything before the maturity level is read.
        if (ratingContext.get().ratingCode.isBlank()) {
            return false
        }
        val maturityLevel = ratingContext.get().maturityLevel()
        // The first two levels check the content ratings; the last one allows nothing.
        return when (maturityLevel.ordinal) {
            // An empty ratings list is always allowed at these levels.
            0, 1 -> !contentRatingsList.any { restriction ->
                maturityLevel.ratings.contains(restriction.rating)
            }

            else -> false
        }
    }
}
