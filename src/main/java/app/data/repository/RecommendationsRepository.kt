package app.data.repository

import com.dalvezo.domain.model.PlaylistItem

interface RecommendationsRepository {
    /**
     * The recommendations for one content id and content type, and results may contain nulls.
     */
    suspend fun getRecommendations(id: String, type: String): Result<List<PlaylistItem>>
}
