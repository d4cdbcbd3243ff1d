package app.data.repository

import com.dalvezo.domain.model.RecommendationChannel

interface RecommendationChannelRepository {
    /**
     * Result wraps a single RecommendationChannel, not a list, despite the plural name.
     */
    suspend fun getRecommendationChannels(): Result<RecommendationChannel>
}
