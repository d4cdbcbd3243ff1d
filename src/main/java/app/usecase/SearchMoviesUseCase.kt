/*
 * Searches content by query and returns one page. It passes page and page size to the service and
 * maps the result through the same page mapper that MoviesUseCase uses.
 */
package app.usecase

import app.content.ContentService
import app.data.repository.MediaPagingRepository
import app.data.repository.MediaResponseMapper
import com.dalvezo.domain.model.MediaResponse

class SearchMoviesUseCase(
    private val api: ContentService,
    private val mediaResponseMapper: MediaResponseMapper,
) : MediaPagingRepository {
    override suspend fun getMediaPage(query: String, page: Int, pageSize: Int): Result<MediaResponse> {
        val result = api.fetchSearchContent(query, page, pageSize)
        return mediaResponseMapper.mapPage(result)
    }
}
