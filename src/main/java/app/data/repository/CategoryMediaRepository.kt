package app.data.repository

import com.dalvezo.domain.model.Category
import com.dalvezo.domain.model.MediaResponse
import app.common2.SortOrder

interface CategoryMediaRepository {
    /**
     * Paged by page and perPage, unlike MediaPagingRepository's offset and limit.
     */
    suspend fun getCategoryMedia(
        category: Category?, sort: SortOrder, page: Int, perPage: Int
    ): Result<MediaResponse>
}
