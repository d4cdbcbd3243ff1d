/*
 * Fetches recommendations for an id and type and marks each returned item locked or not by its
 * ratings, keeping every item in the list.
 */
package app.usecase

import app.content.ContentService
import app.data.repository.RecommendationsRepository
import app.data.repository.RatingRestrictionChecker
import com.dalvezo.domain.model.PlaylistItem

class RecommendationsByIdAndTypeUseCase(
    private val api: ContentService,
    private val ratingsBlocker: RatingRestrictionChecker,
) : RecommendationsRepository {
    override suspend fun getRecommendations(
        id: String,
        type: String,
    ): Result<List<PlaylistItem>> {
        val result = api.getRecommendationsByIdAndType(id, type)
        // On failure there is nothing to mark, and the failure is returned as is.
        result.getOrNull()?.forEach { item ->
            item.isLocked = ratingsBlocker.isLocked(item.ratingsList)
        }
        return result
    }
}
