package app.data.repository

import com.dalvezo.domain.model.MediaResponse

interface MediaPagingRepository {
    /**
     * Searches by query, paged by page and pageSize.
     */
    suspend fun getMediaPage(
        query: String, page: Int, pageSize: Int
    ): Result<MediaResponse>
}
