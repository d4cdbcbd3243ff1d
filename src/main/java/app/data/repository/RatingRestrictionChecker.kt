/*
 * Decides from a list of rating restrictions whether content is locked.
 */
package app.data.repository

import com.dalvezo.domain.model.RatingRestriction

interface RatingRestrictionChecker {
    fun isLocked(restrictions: List<RatingRestriction>): Boolean
}
