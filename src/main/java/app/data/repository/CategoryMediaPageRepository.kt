/*
 * Loads one page of a category's media, ordered by SortOrder; the category itself may be null.
 */
package app.data.repository

import com.dalvezo.domain.model.Category
import com.dalvezo.domain.model.MediaResponse
import app.common2.SortOrder

interface CategoryMediaPageRepository {
    suspend fun getCategoryMediaPage(
        category: Category?, sort: SortOrder, page: Int, perPage: Int
    ): Result<MediaResponse>
}
