/*
 * Fetches one page of shows for a category, sort order, page and size from the content service,
 * then hands the raw result to the mapper to produce a MediaResponse. The category is sent as its
 * label, or as no filter.
 */
package app.usecase

import app.content.ContentService
import app.common2.SortOrder
import app.data.repository.CategoryMediaPageRepository
import app.data.repository.MediaResponseMapper
import com.dalvezo.domain.model.Category
import com.dalvezo.domain.model.MediaResponse

class ShowsUseCase(
    private val api: ContentService,
    private val mapper: MediaResponseMapper
) : CategoryMediaPageRepository {

    override suspend fun getCategoryMediaPage(
        category: Category?,
        sortOrder: SortOrder,
        page: Int,
        size: Int
    ): Result<MediaResponse> {

        // The synthetic "all" genre is fetched without a genre filter.
        fun toFetchCategory(category: Category?): String? {
            return when {
                category == null -> null
                category.id == "genre_all_id" -> null
                else -> category.label
            }

        }

        return api.fetchShows(sortOrder, page, toFetchCategory(category), size)
            .let {
                // mapPage gets the service result as it is, including a failure.
                mapper.mapPage(it)
            }
    }
}
