package app.data

import app.data.repository.RatingRestrictionChecker
import app.maturity.MaturityLevel
import com.dalvezo.domain.model.RatingRestriction
import storage.SessionStore

class RatingRestrictionFilter(
    private val ratingContext: SessionStore,
) : RatingRestrictionChecker {

    override fun isLocked(contentRatingsList: List<RatingRestriction>): Boolean {
        // A blank rating code locks nothing before the maturity level is read.
        if (ratingContext.getSession().pin.isBlank()) {
            return false
        }
        val maturityLevel = ratingContext.getSession().maturityLevel
        // The first two levels check the content ratings; the last one locks nothing.
        return when (maturityLevel) {
            // An empty ratings list is always locked at these levels.
            MaturityLevel.KIDS, MaturityLevel.TEEN -> !contentRatingsList.any { restriction ->
                maturityLevel.ratings.contains(restriction.rating)
            }

            else -> false
        }
    }
}
