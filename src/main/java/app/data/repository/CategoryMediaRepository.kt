package app.data.repository

import com.dalvezo.domain.model.Category
import com.dalvezo.domain.model.MediaResponse
import app.common2.SortOrder

interface CategoryMediaRepository {
    /**
     * Paged by page and perPage, as MediaPagingRepository's search is.
     */
    suspend fun getCategoryMedia(
        category: Category?, sort: SortOrder, page: Int, perPage: Int
    ): Result<MediaResponse>
}
