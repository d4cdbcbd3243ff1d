package app.data.repository

import com.dalvezo.domain.model.RecommendationChannel

interface RecommendationChannelRepository {
    /**
     * Result wraps a single RecommendationChannel.
     */
    suspend fun getRecommendationChannel(): Result<RecommendationChannel>
}
