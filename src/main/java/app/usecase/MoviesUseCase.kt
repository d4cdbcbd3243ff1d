/*
 * Loads one page of movies for a category and sort order. It turns the category into an optional
 * genre label and maps the service result through the shared page mapper.
 */
package app.usecase

import app.common2.SortOrder
import app.content.ContentService
import app.data.repository.CategoryMediaRepository
import app.data.repository.MediaResponseMapper
import com.dalvezo.domain.model.Category
import com.dalvezo.domain.model.MediaResponse

class MoviesUseCase(
    private val api: ContentService,
    private val mediaResponseMapper: MediaResponseMapper,
) : CategoryMediaRepository {
    override suspend fun getCategoryMedia(
        category: Category?,
        sortOrder: SortOrder,
        page: Int,
        pageSize: Int,
    ): Result<MediaResponse> {
        // The "All" genre means no genre filter
        var genreLabel: String? = null
        // A null category also gives a null label, while a category labeled Drama passes Drama to
        // the fetch.
        if (category?.id != "genre_all_id") {
            genreLabel = category?.label
        }
        val result = api.fetchMovies(sortOrder, page, genreLabel, pageSize)
        return mediaResponseMapper.mapPage(result)
    }
}
