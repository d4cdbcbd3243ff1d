package app.data.repository

import com.dalvezo.domain.model.MediaResponse

interface MediaPagingRepository {
    /**
     * Uses offset and limit rather than page numbers as in CategoryMediaRepository.
     */
    suspend fun getMediaPage(
        categoryId: String, offset: Int, limit: Int
    ): Result<MediaResponse>
}
